/*
 * Per-row cache of views, looked up once in MoreAppAdapter2.getView and stored as the row's tag:
 * the four row layouts plus parallel arrays of cell containers, titles and icons, all indexed by
 * cell number.
 */
package com.quadalor.activity.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MoreListViewHolder {
	
	final KcMoreListActivity activity;

    LinearLayout[] layouts;
    LinearLayout row1;
    LinearLayout row2;
    LinearLayout row3;
    LinearLayout row4;
    TextView[] titles;
    ImageView[] icons; 
    
    private MoreListViewHolder(KcMoreListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument only gives package code a constructor, forwarding to the private one.
     */
    MoreListViewHolder(KcMoreListActivity activity, byte b)
    {
        this(activity);
    }
}
