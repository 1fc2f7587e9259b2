/*
 * Moves the help pager to the activity's currentPage on every message, so the value
 * HelpAutoScrollTask computed takes effect on the handler's thread.
 */
package com.quadalor.activity.service;

import android.os.Handler;
import android.os.Message;

final class HelpHandlerCallback implements Handler.Callback {
    final KcHelpActivity activity;

    HelpHandlerCallback(KcHelpActivity activity) {
        this.activity = activity;
    }

    public final boolean handleMessage(Message msg) {
        this.activity.viewPager.setCurrentItem(this.activity.currentPage);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
