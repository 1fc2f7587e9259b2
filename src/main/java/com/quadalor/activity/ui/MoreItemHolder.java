package com.quadalor.activity.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MoreViewHolder {

    final KcMoreActivity activity;

    TextView[] titles;
    ImageView badge;
    ImageView[] icons;
    LinearLayout[] layouts;
    LinearLayout row1;
    LinearLayout row2;
    LinearLayout row3;
    LinearLayout row4;

    private MoreViewHolder(KcMoreActivity activity)
    {
        this.activity = activity;
    }

    MoreViewHolder(KcMoreActivity activity, byte b)
    {
        this(activity);
    }
}
