/*
 * Handles a tap on an information item: it logs the jump URL, and unless i is 1 it opens the item
 * and reports the click with the message id and image index as strings.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.base.CustomLog;
import com.quadalor.item.InfoItem;
import com.quadalor.util.KcUtil;

final class InfoItemClickListener implements View.OnClickListener{
final InformationAdapter adapter;
private final InfoItem item;
private final int i;

InfoItemClickListener(InformationAdapter information1, InfoItem item1,
		int i1) {
	adapter = information1;
	item = item1;
	i = i1;
}

public final void onClick(View view) {
    CustomLog.i("KcInformationAdapter", "kc _ jumpurl ====== " + item.getJumpUrl());
    if(i != 1){
        KcUtil.openInformationItem(item, adapter.context);
        KcUtil.reportClick(adapter.context, item.getMsgId()+"", item.getImgIndex()+"");
    }
	
}
}
