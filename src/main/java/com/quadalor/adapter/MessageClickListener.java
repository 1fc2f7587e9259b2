/*
 * Right-icon tap on a notice row; it opens that row's notice through MessageAdapter.openNotice,
 * just like a title tap.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.item.MessageItem;

final class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final MessageItem item;

    MessageClickListener(MessageAdapter message1, MessageItem item1) {
        super();
        adapter = message1;
        item = item1;
    }

    public final void onClick(View view) {
        adapter.openNotice(item);
    }

}
