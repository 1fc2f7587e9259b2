package com.quadalor.adapter;

import android.content.Intent;
import android.provider.CallLog;
import android.view.View;

import com.quadalor.activity.ui.ActionSheetDialog;
import com.quadalor.item.CallLogItem;
import com.quadalor.item.CallLogItem2;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

/**
 * "Delete record" of the call-log menu: deletes every call of the number from the phone's call
 * log and from KcCoreService.callLogs, then asks the dialer to rebuild its list.
 */
final class CallLogDeleteListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final ActionSheetDialog dialog;

	CallLogDeleteListener(CallLogAdapter adapter, String number, ActionSheetDialog dialog) {
		this.adapter = adapter;
		this.number = number;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		MobclickAgent.onEvent(adapter.context, "diLongClickDeleteClick");
		if (number == null) {
			return;
		}
		synchronized (KcCoreService.callLogs) {
			Iterator<CallLogItem2> it = KcCoreService.callLogs.iterator();
			while (it.hasNext()) {
				CallLogItem2 entry = it.next();
				CallLogItem call = entry.getCallLog();
				if (call != null && number.equals(call.number)) {
					for (Long id : entry.getCallLogIds()) {
						try {
							adapter.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
									CallLog.Calls._ID + "=?", new String[] { String.valueOf(id) });
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					it.remove();
				}
			}
		}
		adapter.context.sendBroadcast(new Intent("com.sangdh.show.calllog"));
	}
}
