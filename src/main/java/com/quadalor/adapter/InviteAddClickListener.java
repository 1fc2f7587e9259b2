/*
 * Tap on the "+" tile: sends an empty message with what 122 to the adapter's handler.
 */
package com.quadalor.adapter;

import android.view.View;

final class InviteAddClickListener implements View.OnClickListener {
    final InviteContactAdapter adapter;

    InviteAddClickListener(InviteContactAdapter invitecontactadapter) {
        adapter = invitecontactadapter;
    }

    public final void onClick(View view) {
        adapter.handler.sendEmptyMessage(122);
    }
}
