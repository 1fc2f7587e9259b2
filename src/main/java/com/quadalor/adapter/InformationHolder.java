/*
 * Holds the cached TextViews and layouts for one ContactListAdapter row, plus that adapter; the
 * constructor with an ignored byte only delegates to the private one.
 */
package com.quadalor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class InformationHolder
{
  TextView jumpTitleView;
  TextView timeView;
  TextView contentView;
  TextView titleView;
  final ContactListAdapter adapter;
  LinearLayout iconLayout = null;
  LinearLayout singleTextLayout = null;

  private InformationHolder(ContactListAdapter adapter)
  {
    this.adapter = adapter;
  }

  InformationHolder(ContactListAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
