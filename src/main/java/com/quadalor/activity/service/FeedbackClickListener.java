package com.quadalor.activity.service;

import android.content.IntentFilter;
import android.view.View;

import com.quadalor.base.KcNetWorkTools;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

import java.util.Hashtable;

/**
 * 提交意见反馈（user/feedback {content, contact}），结果由 KcFeedBackActivity.handleKcBroadcast 显示
 */
final class FeedbackClickListener implements View.OnClickListener {
	final KcFeedBackActivity activity;

	private FeedbackClickListener(KcFeedBackActivity activity) {
		this.activity = activity;
	}

	FeedbackClickListener(KcFeedBackActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onClick(View v) {
		String content = this.activity.contentEditText.getText().toString().trim();
		String contact = this.activity.qqEditText.getText().toString().replaceAll(" ", "");
		if (content.length() == 0) {
			this.activity.mToast.show(this.activity.getString(R.string.feedback_content_null), 0);
		} else if (contact.length() > 0 && !KcFeedBackActivity.isValidContact(contact)) {
			this.activity.mToast.show(this.activity.getString(R.string.feedback_contact_error), 0);
		} else if (!KcNetWorkTools.isNetworkAvailable(this.activity.mContext)) {
			this.activity.mToast.show(this.activity.getString(R.string.not_network_connon_msg), 0);
		} else {
			this.activity.loadProgressDialog(this.activity.getString(R.string.feedback_sending));
			this.activity.unregisterKcBroadcast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.kc.logic.feedback");
			this.activity.kcBroadcastReceiver = this.activity.new KcBroadcastReceiver();
			this.activity.registerReceiver(this.activity.kcBroadcastReceiver, filter);
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("content", content);
			params.put("contact", contact);
			KcCoreService.requstServiceMethod(this.activity.mContext, "user/feedback", params, "com.kc.logic.feedback", "auto");
		}
	}
}
