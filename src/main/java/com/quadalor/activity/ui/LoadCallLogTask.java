/*
 * Background task whose only work is posting message 2 to the dial activity's mBaseHandler. The
 * handler then processes that message on its own looper thread.
 */
package com.quadalor.activity.ui;

import android.os.AsyncTask;

final class LoadCallLogTask extends AsyncTask<Object, Integer, Void> {
    final KcDialActivity activity;
    
    LoadCallLogTask(KcDialActivity activity) {
		this.activity = activity;
	}

	@Override
    protected final Void doInBackground(Object... notUsed) {
        activity.mBaseHandler.sendEmptyMessage(2);
        return null;
    }
}
