package com.quadalor.base;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框：同一个界面上的提示复用一个 Toast，新提示替换旧提示
 */
public final class CustomToast {

	private final Context context;
	private Toast toast;

	public CustomToast(Context context) {
		this.context = context;
	}

	public void show(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public void show(int resId, int duration) {
		show(context.getString(resId), duration);
	}

	public void show(String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}
}
