/*
 * Advances the help pager's current page by one, wrapping from the last page to the first. It then
 * posts a message to the activity's handler, which applies the change.
 */
package com.quadalor.activity.service;

final class HelpAutoScrollTask implements Runnable {
    final KcHelpActivity activity;

    private HelpAutoScrollTask(KcHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    HelpAutoScrollTask(KcHelpActivity activity, byte b) {
        this(activity);
    }

    public final void run() {
        synchronized (this.activity.viewPager) {
            // With 3 pages, page 2 becomes (2 + 1) % 3 = 0, so the pager wraps back to the first
            // page.
            this.activity.currentPage = (this.activity.currentPage + 1) % this.activity.pageViews.size();
            this.activity.handler.obtainMessage().sendToTarget();
        }
    }
}
