package com.jalmetix.v200;

import android.view.View;

import com.jalmetix.webshop.component.JZADReComment;

public class SubmitClickListener implements View.OnClickListener {
	private JZADReComment form;

	public SubmitClickListener(JZADReComment form) {
		this.form = form;
	}

	public void onClick(View v) {
		JZADReComment.runSubmit(form);
	}
}
