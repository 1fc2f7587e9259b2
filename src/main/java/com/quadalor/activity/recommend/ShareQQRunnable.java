/*
 * Calls shareToQQ with the bundle built in KcMyRewardsActivity, from whichever thread runs it.
 * mContext is cast to Activity, so it must be the activity itself.
 */
package com.quadalor.activity.recommend;

import android.app.Activity;
import android.os.Bundle;

final class ShareQQRunnable implements Runnable{

	private final Bundle shareBundle;
	final KcMyRewardsActivity activity;
	ShareQQRunnable(KcMyRewardsActivity activity, Bundle params){
		this.activity = activity;
		shareBundle = params;
	}
	@Override
	public final void run() {
		activity.tencent.shareToQQ((Activity) activity.mContext, shareBundle, new ShareQQListener(this));
	}
}
