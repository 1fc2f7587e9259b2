/*
 * Title tap on a notice row; it opens that row's notice through MessageAdapter.openNotice, just
 * like the right-icon tap.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.item.MessageItem;

final class MessageTitleClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final MessageItem item;

    MessageTitleClickListener(MessageAdapter message1, MessageItem item1) {
        super();
        adapter = message1;
        item = item1;
    }

    public final void onClick(View view) {
        adapter.openNotice(item);
    }
}
