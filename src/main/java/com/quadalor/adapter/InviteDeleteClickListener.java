/*
 * Delete-icon tap for one invite contact: sends message 121 to the adapter's handler, with the
 * contact at index in the row list put in a Bundle under "delContact".
 */
package com.quadalor.adapter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

final class InviteDeleteClickListener implements View.OnClickListener {
    final InviteContactAdapter adapter;
    private final ArrayList contacts;
    private final int index;

    InviteDeleteClickListener(InviteContactAdapter invitecontactadapter, ArrayList arraylist, int j) {
        adapter = invitecontactadapter;
        this.contacts = arraylist;
        index = j;
    }

    public final void onClick(View view) {
        Message message = adapter.handler.obtainMessage();
        Bundle bundle = new Bundle();
        // The contact must be Parcelable for this cast to succeed.
        bundle.putParcelable("delContact", (Parcelable) this.contacts.get(this.index));
        message.setData(bundle);
        message.what = 121;
        adapter.handler.sendMessage(message);
    }
}
