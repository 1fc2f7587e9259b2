package com.jalmetix.v200;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * One comment row: author, date and stars on top, the text below.
 */
public class CommentItemView extends LinearLayout {
	private TextView userText;
	private TextView dateText;
	private RatingBar ratingBar;
	private TextView contentText;

	public CommentItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(8, 6, 8, 6);
		LinearLayout top = new LinearLayout(context);
		userText = new TextView(context);
		dateText = new TextView(context);
		dateText.setPadding(12, 0, 12, 0);
		ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		top.addView(userText);
		top.addView(dateText);
		top.addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(top);
		contentText = new TextView(context);
		addView(contentText);
	}

	public TextView getUserText() {
		return userText;
	}

	public TextView getDateText() {
		return dateText;
	}

	public RatingBar getRatingBar() {
		return ratingBar;
	}

	public TextView getContentText() {
		return contentText;
	}
}
