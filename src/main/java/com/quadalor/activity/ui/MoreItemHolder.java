/*
 * Groups text, image and layout view references with their owning KcMoreActivity; only the
 * activity is set at construction, so the view fields start null.
 */
package com.quadalor.activity.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MoreItemHolder {

    final KcMoreActivity activity;

    /**
     * Package-private and mutable: same-package code must assign these arrays and views before
     * reading or indexing them.
     */
    TextView[] titles;
    ImageView headerImage;
    ImageView[] icons;
    LinearLayout[] cells;
    LinearLayout recommendRow1;
    LinearLayout recommendRow2;
    LinearLayout lshElseRow1;
    LinearLayout lshElseRow2;

    private MoreItemHolder(KcMoreActivity activity)
    {
        this.activity = activity;
    }

    MoreItemHolder(KcMoreActivity activity, byte b)
    {
        this(activity);
    }
}
