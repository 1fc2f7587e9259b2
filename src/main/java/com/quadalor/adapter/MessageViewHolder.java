/*
 * Caches the left and right icons, the title and time texts and the title layout of one notice
 * row; the byte constructor argument is ignored.
 */
package com.quadalor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MessageViewHolder {
    ImageView iconLeft,iconRight;
    TextView titleText,timeText;
    LinearLayout titleLayout;
    final MessageAdapter adapter;
    private MessageViewHolder(MessageAdapter message1) {
        super();
        adapter = message1;
    }

    MessageViewHolder(MessageAdapter message1, byte unused) {
        this(message1);
    }

}
