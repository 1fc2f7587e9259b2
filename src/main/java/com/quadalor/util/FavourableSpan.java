package com.quadalor.util;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadalor.activity.service.KcFavourableActivity;

final class FavourableSpan extends ClickableSpan {
	private final Context context;

	FavourableSpan(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View widget) {
		Intent favourableIntent = new Intent();
		favourableIntent.setClass(context, KcFavourableActivity.class);
		context.startActivity(favourableIntent);
	}
}
