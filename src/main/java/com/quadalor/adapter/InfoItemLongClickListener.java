/*
 * Turns a long press on an information item into a delete confirmation dialog whose buttons are
 * DeleteMessageConfirmListener and DialogCancelListener.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.item.InfoDeleteItem;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

/**
 * 消息列表的长按菜单监听器
 */
final class InfoItemLongClickListener implements View.OnLongClickListener {

	final InformationAdapter adapter;
	private final InfoDeleteItem item;

	InfoItemLongClickListener(InformationAdapter adapter,InfoDeleteItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View v) {
		KcUtil.showConfirmDialog(adapter.context,adapter.resources.getString(R.string.information_activity_isdelete), "\u60a8\u786e\u5b9a\u8981\u5220\u9664\u6b64\u6761\u6d88\u606f\u5417\uff1f", "\u786e\u5b9a", "\u53d6\u6d88",
				new DeleteMessageConfirmListener(this,item),
				new DialogCancelListener(this));
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
