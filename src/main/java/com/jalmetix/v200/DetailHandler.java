package com.jalmetix.v200;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalmetix.webshop.component.JZADDetail;

/**
 * The detail page's steps: 88 start, 11/-11 the local detail, 22/-22 the server's (arg1 the code),
 * 99 show it, 66 the app was saved.
 */
public class DetailHandler extends Handler {
	private JZADDetail detail;

	public DetailHandler(JZADDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 88:
			JZADDetail.dispatchReloadDetail(detail);
			break;
		case 11:
		case -11:
			JZADDetail.dispatchResultCode(detail, msg.what);
			break;
		case 22:
		case -22:
			JZADDetail.dispatchResult(detail, msg.what, String.valueOf(msg.arg1));
			break;
		case 99:
			detail.bindDetail(JZADDetail.getActivity(detail), (CommentResponse) msg.obj);
			break;
		case 66:
			Toast.makeText(JZADDetail.getActivity(detail), "收藏成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
