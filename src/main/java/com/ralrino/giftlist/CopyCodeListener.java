/*
 * Copies a personal gift's code, read from its getSize value, to the clipboard when the copy
 * button is tapped, then confirms with a toast.
 */
package com.ralrino.giftlist;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CopyCodeListener implements View.OnClickListener {

	final PersonalGiftAdapter adapter;
	final AppDetailInfo gift;
	
	CopyCodeListener(PersonalGiftAdapter adapter, AppDetailInfo gift){
		this.adapter = adapter;
		this.gift = gift;
	}
	
	@Override
	public void onClick(View v) {
		// With an empty code nothing is copied and no toast appears.
		if (!TextUtils.isEmpty(gift.getSize())) {
			ClipboardManager c = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText(gift.getSize());
			Toast.makeText(adapter.activity, "复制成功!", Toast.LENGTH_SHORT).show();
		}

	}

}
