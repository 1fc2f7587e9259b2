/*
 * Confirms a share from the dialog. It copies the edited text into the displayed content view,
 * then submits the share action with shareArgs[0], the chosen platform and shareTag as a string.
 */
package com.quadalor.weibo;

import android.content.DialogInterface;

final class ShareConfirmListener implements DialogInterface.OnClickListener {
	final WeiboShareActivity activity;

	ShareConfirmListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.contentView.setText(activity.contentEdit.getText().toString());
		activity.submitShare("com.sangdh.intent.action.SINA_WEIBO", new String[] { activity.shareArgs[0], activity.platform,
				String.valueOf(activity.shareTag) });
	}
}
