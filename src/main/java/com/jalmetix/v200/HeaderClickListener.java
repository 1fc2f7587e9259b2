package com.jalmetix.v200;

import android.view.View;

import com.jalmetix.webshop.component.JZADComment;

/** The header's button: write a comment. */
public class HeaderClickListener implements View.OnClickListener {
	private JZADComment comment;

	public HeaderClickListener(JZADComment comment) {
		this.comment = comment;
	}

	public void onClick(View v) {
		JZADComment.runOpenReComment(comment);
	}
}
