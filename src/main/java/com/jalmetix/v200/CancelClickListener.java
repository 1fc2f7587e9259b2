package com.jalmetix.v200;

import android.view.View;

import com.jalmetix.webshop.component.JZADReComment;

public class CancelClickListener implements View.OnClickListener {
	private JZADReComment form;

	public CancelClickListener(JZADReComment form) {
		this.form = form;
	}

	public void onClick(View v) {
		JZADReComment.runClose(form);
	}
}
