package com.jalmetix.v200;

import android.view.View;

import com.jalmetix.webshop.component.JZADComment;

/** The list's footer: shows that it loads, then fetches the next page. */
public class LoadMoreClickListener implements View.OnClickListener {
	private JZADComment comment;

	public LoadMoreClickListener(JZADComment comment) {
		this.comment = comment;
	}

	public void onClick(View v) {
		if (JZADComment.getRequestCount(comment) > 0) {
			return;
		}
		JZADComment.setRequestCount(comment, 1);
		JZADComment.getLoadMoreButton(comment).setText(
				JZADComment.getLogger(comment).getString(JZADComment.getActivity(comment), "jzad_30_loadData"));
		JZADComment.getLoadMoreBar(comment).setVisibility(View.VISIBLE);
		JZADComment.runStartNextPage(comment);
	}
}
