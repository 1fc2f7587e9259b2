/*
 * Positive action of the delete-message dialog: it deletes the item's message through the
 * adapter's handler and context, then dismisses the dialog.
 */
package com.quadalor.adapter;

import android.content.DialogInterface;

import com.quadalor.base.db.provider.KcRichMessage;
import com.quadalor.item.InfoDeleteItem;

final class DeleteMessageConfirmListener implements android.content.DialogInterface.OnClickListener {
	final InfoItemLongClickListener parent;
	private final InfoDeleteItem item;

	DeleteMessageConfirmListener(InfoItemLongClickListener infoitemlongclick,InfoDeleteItem item) {
		super();
		parent = infoitemlongclick;
		this.item = item;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
        // A message id of -1 skips the delete, but the dialog is still dismissed.
        if (item.getMsgId() != -1) {
            KcRichMessage.deleteContact(new StringBuilder(String.valueOf(item.getMsgId())).toString(),
                    parent.adapter.handler, parent.adapter.context);
        }
		dialoginterface.dismiss();

	}
}
