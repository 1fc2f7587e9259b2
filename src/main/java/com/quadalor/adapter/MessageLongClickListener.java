/*
 * Long press on a notice title: opens the delete menu for its id and returns true, which consumes
 * the press so no click follows.
 */
package com.quadalor.adapter;

import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;

    private final String key;

    MessageLongClickListener(MessageAdapter messageadapter,
                             String msgCode) {
        super();
        adapter = messageadapter;
        key = msgCode;
    }

    public final boolean onLongClick(View view) {
        adapter.showItemMenu(key);
        return true;
    }
}
