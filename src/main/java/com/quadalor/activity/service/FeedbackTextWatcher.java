package com.quadalor.activity.service;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

/**
 * 意见反馈正文的剩余字数提示（最多 200 字）
 */
final class FeedbackTextWatcher implements TextWatcher {
	final KcFeedBackActivity activity;

	private FeedbackTextWatcher(KcFeedBackActivity activity) {
		this.activity = activity;
	}

	FeedbackTextWatcher(KcFeedBackActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.activity.hintTextView.setText(Html.fromHtml("还剩<font color='#FF8237'>" + (200 - s.length()) + "</font>字"));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
