/*
 * Dialog click handler with an empty onClick, so selecting it runs no action of its own.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final KcDialActivity activity;
    
    DismissClickListener(KcDialActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	}

}
