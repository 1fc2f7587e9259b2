package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADComment;

/** The header's button on a page without comments: write the first one. */
public class EmptyCommentClickListener extends HeaderClickListener {

	public EmptyCommentClickListener(JZADComment comment) {
		super(comment);
	}
}
