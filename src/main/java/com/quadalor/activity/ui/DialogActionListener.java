/*
 * Click handler for the dialog activity's action button. With closeOnly set, it calls finish and
 * then finishAndNotify. Otherwise it finishes, reports a non-empty pushId to the
 * "statistic/push_notify" service method, and follows linkUrl according to linkType.
 */
package com.quadalor.activity.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import java.util.Hashtable;

final class DialogActionListener implements View.OnClickListener {
	final KcDialogActivity activity;
    
    DialogActionListener(KcDialogActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
        if (activity.closeOnly) {
            activity.finish();
            activity.finishAndNotify();
            return;
        } else {
            activity.finish();
            if (activity.pushId != null && activity.pushId.length() > 0) {
            	Hashtable<String, String> reqParams1 = new Hashtable<String, String>();
            	reqParams1.put("push_id", activity.pushId);
            	KcCoreService.requstServiceMethod(activity.dialogContext, "statistic/push_notify", reqParams1, "com.kc.logic.feedback", "auto");
            }
            // The later "else if" pairs with this outer "in" test, since the inner activity-count
            // if already has its own else. Any linkType other than "in" or "out" opens nothing.
            if (activity.linkType.equals("in"))
                if (KcApplication.getInstance().getActivitySize() == 0) {
                    Intent intent = new Intent(AppConfig.intentAction);
                    intent.putExtra("messagelink", activity.linkUrl);
                    activity.startActivity(intent);
                } else {
                	KcUtil.jumpUrl(activity.linkUrl, activity.dialogContext, 0, null);
                } else if (activity.linkType.equals("out")) {
                    Uri uri = Uri.parse(activity.linkUrl);
                    Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                    // If no app can view the URI, the exception is only printed and nothing else
                    // happens.
                    try {
                        activity.startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            
        }
    }
}
