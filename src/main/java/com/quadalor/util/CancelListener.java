package com.quadalor.util;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
