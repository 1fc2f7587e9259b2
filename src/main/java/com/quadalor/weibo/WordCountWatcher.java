package com.quadalor.weibo;

import android.text.Editable;
import android.text.TextWatcher;

import com.sangdh.R;

/**
 * Updates wordCountText after each edit of the share text with how many characters are left out of
 * 140.
 */
final class WordCountWatcher implements TextWatcher {
	final WeiboShareActivity activity;

	WordCountWatcher(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The count is 140 minus s.length(). For example, 25 characters give 115, and 150
		// characters give -10.
		activity.wordCountText.setText(String.format(activity.getString(R.string.input_weibo_string), 140 - s.length()));
	}
}
