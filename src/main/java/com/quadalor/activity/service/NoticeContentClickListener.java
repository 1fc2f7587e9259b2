/*
 * Handles a tap on notice content according to the activity's type. "in" jumps to the URL inside
 * the app, and "out" opens it with an ACTION_VIEW intent. In every case the screen is then
 * finished.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.util.KcUtil;

final class NoticeContentClickListener implements View.OnClickListener {
	final KcNoticeContentActivity activity;

	NoticeContentClickListener(KcNoticeContentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent newActivityIntent;
		// Any type other than "in" or "out" opens nothing, but the activity still finishes below.
		if (this.activity.type.equals("in")) {
			KcUtil.jumpUrl(this.activity.url, this.activity.mContext, 0, null);
		} else {
			if (this.activity.type.equals("out")) {
				Uri uri = Uri.parse(this.activity.url);
				newActivityIntent = new Intent("android.intent.action.VIEW", uri);
				this.activity.startActivity(newActivityIntent);
			}
		}
		this.activity.finish();
	}
}
