/*
 * Negative action of the delete-message dialog; it only dismisses the dialog and leaves the
 * message in place.
 */
package com.quadalor.adapter;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final InfoItemLongClickListener parent;

	DialogCancelListener(InfoItemLongClickListener infoitemlongclick) {
		super();
		parent = infoitemlongclick;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();

	}
}
