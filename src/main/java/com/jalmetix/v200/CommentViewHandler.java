package com.jalmetix.v200;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.jalmetix.webshop.component.JZADComment;

/**
 * The comment page's results: 11/-11 the first server page, 22/-22 the local store, 33/-33 a next
 * page.
 */
public class CommentViewHandler extends Handler {
	private JZADComment comment;

	public CommentViewHandler(JZADComment comment) {
		this.comment = comment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 22:
			JZADComment.setState(comment, 1);
			JZADComment.runBuildView(comment, "db");
			break;
		case -22:
			JZADComment.setState(comment, 0);
			break;
		case 11:
			JZADComment.runBuildView(comment, "service");
			break;
		case -11:
			// what the store showed stays; with nothing shown the page says there are no comments
			if (JZADComment.getState(comment) != 1) {
				JZADComment.runShowEmpty(comment);
			}
			break;
		case 33:
			JZADComment.setRequestCount(comment, 0);
			JZADComment.runNextPageResult(comment, "succ");
			break;
		case -33:
			JZADComment.setRequestCount(comment, 0);
			JZADComment.runNextPageResult(comment, "fail");
			break;
		}
		ProgressDialog dialog = JZADComment.getProgressDialog(comment);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
