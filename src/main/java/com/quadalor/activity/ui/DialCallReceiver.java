/*
 * Receiver for two broadcast actions on the dial screen. "com.sangdh.dial.call" validates the
 * typed number, strips dashes and spaces, checks it with KcCoreService.checkPhone and dials it
 * through DialUtil.dialWithCheck. Afterwards it broadcasts "RECEIVER_SET_EDITTECT_NULL".
 * "com.sangdh.show.calllog" only posts message 2 to the activity's mBaseHandler.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

final class DialCallReceiver extends BroadcastReceiver {
    final KcDialActivity activity;
    
    DialCallReceiver(KcDialActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        KcContactItem contact = null;
        String intentAction = intent.getAction();
        if (intentAction != null && intentAction.equals("com.sangdh.dial.call")) { // 发起拨叫请求
            String number = activity.phoneNumberView.getText().toString().trim();
            // Numbers shorter than 3 characters or containing * or # are rejected. A non-empty one
            // such as "12" shows a toast, while an empty field is ignored silently.
            if (number.length() < 3 || number.contains("*") || number.contains("#")) {
            	if (number.length() > 0) {
            		Toast.makeText(activity, activity.getResources().getString(R.string.invalide_phone), Toast.LENGTH_SHORT).show();	    					
            	}
            } else {
    			// A plus sign is accepted only as the first character, so "+123" goes on and
    			// "12+3" is rejected with a toast.
    			if (number.contains("+") && number.indexOf("+") > 0){
    				Toast.makeText(activity, activity.getResources().getString(R.string.invalide_phone), Toast.LENGTH_SHORT).show();
    			}else{
    				MobclickAgent.onEvent(activity.mContext, "d3GallPhoneClick");
					// Cleaning turns "138-0000 1111" into "13800001111" before checkPhone sees it.
					number = number.trim().replaceAll("-", "").replaceAll(" ", "");
					 if (KcCoreService.checkPhone(number)) {
						KcContactItem simplecontact;
						try {
							// Takes the first item of the list's adapter; any exception while
							// reading it leaves contact null.
							contact = ((KcContactItem) activity.dialList.getAdapter().getItem(0));
							// an item of type -10 is not a real contact
							if (contact != null && contact.type == -10L) {
								contact = null;
							}
						} catch (Exception e1) {
							contact = null;
						} finally {
							simplecontact = contact;
							// Name and location are passed only when the item's phone is longer
							// than 3 characters and equals the cleaned number. Otherwise the bare
							// number is dialed with empty name and location.
							if (contact != null && contact.phone != null && contact.phone.length() > 3 && contact.phone.equals(number)) {
            					DialUtil.dialWithCheck(simplecontact.name, simplecontact.phone, simplecontact.location, activity.mContext);								
            				} else {
            					DialUtil.dialWithCheck("", number, "", activity.mContext);
            				}
						}
					} else {
						activity.mToast.show(activity.getResources().getString(R.string.invalide_phone), Toast.LENGTH_SHORT);
					}
    				// Sent after both checkPhone outcomes, including the rejected one.
    				activity.sendBroadcast(new Intent("RECEIVER_SET_EDITTECT_NULL"));
    			}			
            }
        } else if (intentAction.equals("com.sangdh.show.calllog")) { // 载入通话记录
            activity.mBaseHandler.sendEmptyMessage(2);
        }
    }
}
