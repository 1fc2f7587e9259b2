/*
 * AsyncTask whose background step does no work; its only effect is that, once it finishes, a
 * ContactsRefresher is posted to the activity's handler.
 */
package com.quadalor.activity.recommend;

import android.os.AsyncTask;

final class ContactsLoaderTask extends AsyncTask<Object, Object, Object> {
    final KcContactsSelectActivity activity;

    ContactsLoaderTask(KcContactsSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        // onPostExecute runs on the main thread; posting hands the refresh to the handler's
        // message queue instead of running it here.
        this.activity.handler.post(new ContactsRefresher(this.activity));
    }
}
