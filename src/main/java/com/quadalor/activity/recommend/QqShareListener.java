/*
 * Result listener for a QQ share started by QqShareRunnable; it only logs, under the
 * KcMakeMoneyActivity tag, a cancel, the JSON response on completion, or the error message on
 * failure, and changes no state.
 */
package com.quadalor.activity.recommend;

import com.quadalor.base.CustomLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqShareListener implements IUiListener {
    final QqShareRunnable shareRunnable;

    QqShareListener(QqShareRunnable shareRunnable) {
        this.shareRunnable = shareRunnable;
    }

    @Override
    public final void onCancel() {
        CustomLog.i("KcMakeMoneyActivity", "onCancel...");
    }

    @Override
    public final void onComplete(JSONObject response) {
        CustomLog.i("KcMakeMoneyActivity", "response = " + response.toString());
    }

    @Override
    public final void onError(UiError e) {
        CustomLog.e("KcMakeMoneyActivity", e.errorMessage);
    }
}
