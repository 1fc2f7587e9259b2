/*
 * Holds a label view and a value view for the recharge screen, together with the owning activity.
 * It has no behaviour of its own.
 */
package com.quadalor.activity.service;

import android.widget.TextView;

final class RechargeMealViewHolder {
    TextView labelView;
    final KcRechargeMealActivity activity;
    TextView valueView;

    private RechargeMealViewHolder(KcRechargeMealActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    RechargeMealViewHolder(KcRechargeMealActivity activity, byte b) {
        this(activity);
    }
}
