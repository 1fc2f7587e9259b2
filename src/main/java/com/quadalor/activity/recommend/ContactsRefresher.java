/*
 * Runnable that calls refreshContacts and then showContacts on the contacts activity, so showing
 * always follows the refresh.
 */
package com.quadalor.activity.recommend;

final class ContactsRefresher implements Runnable {
    final KcContactsSelectActivity activity;

    ContactsRefresher(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshContacts();
        this.activity.showContacts();
    }
}
