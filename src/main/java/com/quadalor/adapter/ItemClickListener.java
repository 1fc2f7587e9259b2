/*
 * Handles a tap on a small icon in a multi-image row. It logs the jump URL, passes the item to
 * KcUtil.openInformationItem with the adapter's context, and then reports the click with the
 * message id and image index as strings.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.base.CustomLog;
import com.quadalor.item.InfoItem;
import com.quadalor.util.KcUtil;

final class ItemClickListener
  implements View.OnClickListener
{
  final InformationAdapter adapter;
  private final InfoItem item;

  ItemClickListener(InformationAdapter adapter, InfoItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  public final void onClick(View view)
  {
    CustomLog.i("KcInformationAdapter", "view _ jumpurl ====== " + this.item.getJumpUrl());
    KcUtil.openInformationItem(this.item, this.adapter.context);
    KcUtil.reportClick(this.adapter.context, new StringBuilder().append(this.item.getMsgId()).toString(), new StringBuilder().append(this.item.getImgIndex()).toString());
  }
}
