package com.jalmetix.v200;

import android.view.View;

import com.jalmetix.webshop.component.JZADDetail;

/** A comment on the detail page opens all comments. */
public class CommentDateClickListener implements View.OnClickListener {
	private JZADDetail detail;

	public CommentDateClickListener(JZADDetail detail) {
		this.detail = detail;
	}

	public void onClick(View v) {
		JZADDetail.dispatchOpenCommentActivity(detail, JZADDetail.getActivity(detail), JZADDetail.getAdItem(detail));
	}
}
