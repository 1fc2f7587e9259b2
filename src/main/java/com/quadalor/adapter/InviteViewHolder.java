/*
 * Holds three parallel arrays, one entry per cell of an invite row: the cell layout, the name text
 * and the delete icon. The byte constructor argument is ignored.
 */
package com.quadalor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InviteViewHolder {
    RelativeLayout[] layouts;
    TextView[] nameViews;
    ImageView[] iconViews;
    final InviteContactAdapter adapter;

    private InviteViewHolder(InviteContactAdapter invitecontactadapter) {
        adapter = invitecontactadapter;
    }

    InviteViewHolder(InviteContactAdapter invitecontactadapter, byte unused) {
        this(invitecontactadapter);
    }
}
