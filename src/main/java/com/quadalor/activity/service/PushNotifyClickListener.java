/*
 * Handles a click on a push message shown by KcShowMsg. It finishes that screen and reports the
 * push id to "statistic/push_notify" when one is present. It then opens the link inside the app
 * for link type "in", or through an ACTION_VIEW intent for "out".
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import java.util.Hashtable;

/**
 * 跳转
 */
final class PushNotifyClickListener implements View.OnClickListener {
	final KcShowMsg activity;


	PushNotifyClickListener(KcShowMsg showMsg) {
		this.activity = showMsg;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		if ((this.activity.pushId != null) && (this.activity.pushId.length() > 0)) {
			Hashtable params = new Hashtable();
			params.put("push_id", this.activity.pushId);
			KcCoreService.requstServiceMethod(this.activity.context,
					"statistic/push_notify",
					params, "com.kc.logic.feedback", "auto");
		}
		// Any other linkType opens nothing; linkType must be non-null here.
		if (this.activity.linkType.equals("in")) {
			KcUtil.jumpUrl(this.activity.messageLink, this.activity.context, 0,
					null);
		} else if (this.activity.linkType.equals("out")) {
			Uri uri = Uri.parse(this.activity.messageLink);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			this.activity.startActivity(intent);
		}
	}
}
