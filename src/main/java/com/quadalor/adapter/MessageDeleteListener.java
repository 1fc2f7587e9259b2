/*
 * Menu choice from showItemMenu: position 0, the only item, removes the notice with key as its id
 * and redraws the list.
 */
package com.quadalor.adapter;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

final class MessageDeleteListener implements android.content.DialogInterface.OnClickListener {
    final MessageAdapter adapter;
    private final String key;

    MessageDeleteListener(MessageAdapter message1, String s) {
        super();
        adapter = message1;
        key = s;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            KcUtil.removeNotice(adapter.context, key);
            adapter.notifyDataSetChanged();
        }
    }
}
