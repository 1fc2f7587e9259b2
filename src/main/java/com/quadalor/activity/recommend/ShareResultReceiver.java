/*
 * Handles per-message send results for KcMsgInviteActivity and acts once a whole batch has
 * succeeded. Successes are counted in the activity's extraCount until they equal sentMessageCount.
 * At that point the progress dialog closes, and either a share toast appears in red-packet mode or
 * the invite numbers are posted and a dialog reporting the count is opened. A failure result
 * closes the progress dialog at once and tells the user the send failed.
 */
package com.quadalor.activity.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcDialogActivity;
import com.sangdh.R;

/**
 * 短信群发结果接收
 */
final class ShareResultReceiver extends BroadcastReceiver {
    final KcMsgInviteActivity activity;

    ShareResultReceiver(KcMsgInviteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context c, Intent i) {
        // -1 is Activity.RESULT_OK; codes 1 to 3 take the failure branch and any other code is
        // ignored.
        switch (getResultCode()) {
            case -1:
                this.activity.extraCount++;
                // With sentMessageCount 3, the first two successes are only counted; the third
                // runs the completion steps.
                if (this.activity.extraCount == this.activity.sentMessageCount) {
                    this.activity.dismissProgressDialog();
                    if (this.activity.redPacketMode) {
                        this.activity.mToast.show("分享成功！", 1);
                    } else {
                        this.activity.postInviteNumbers();
                        Intent dialogIntent = new Intent(this.activity.mContext, KcDialogActivity.class);
                        dialogIntent.putExtra("SendNoteDIALOG", true);
                        dialogIntent.putExtra("sendNoteContent",
                                "您已给" + this.activity.extraCount + "个好友发送了邀请短信，对方注册成功后，"
                                        + "将马上给您赠送话费！");
                        this.activity.startActivity(dialogIntent);
                    }
                    // Resetting to zero lets a later batch count from scratch; failure results
                    // leave extraCount unchanged.
                    this.activity.extraCount = 0;
                }
                return;
            case 1:
            case 2:
            case 3:
                this.activity.dismissProgressDialog();
                if (this.activity.redPacketMode) {
                    this.activity.mToast.show("亲，分享已提交，赠送短信自动发送失败，请手动发送短信告知您的好友！", 1);
                    return;
                } else {
                    this.activity.showResultDialog(this.activity.getResources().getString(R.string.warm_point),
                            this.activity.getResources().getString(R.string.contacts_send_error));
                    return;
                }
            default:
                return;
        }
    }
}
