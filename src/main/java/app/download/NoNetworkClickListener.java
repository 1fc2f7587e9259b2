package app.download;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.calritor.box.activity.UGBoxDetailActivity;

/**
 * 详情页无网络提示: 打开系统设置
 */
public final class NoNetworkClickListener implements View.OnClickListener {
	final UGBoxDetailActivity activity;

	public NoNetworkClickListener(UGBoxDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (Build.VERSION.SDK_INT > 10) {
			activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
