package com.quadalor.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps an input's text size at 16 sp while it is empty and 20 sp once it holds text. */
final class TipsTextWatcher implements TextWatcher {
	final KcBaseActivity activity;
	private final EditText editText;

	TipsTextWatcher(KcBaseActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		editText.setTextSize(s.length() == 0 ? 16.0F : 20.0F);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
