/*
 * Listener handed to shareToQQ. Completion, cancel and error all do nothing, so this class gives
 * the user no feedback on how a QQ share ended.
 */
package com.quadalor.activity.recommend;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class ShareQQListener implements IUiListener {
	
	final ShareQQRunnable runnable;

	ShareQQListener(ShareQQRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public final void onCancel() {
		
	}

	@Override
	public final void onComplete(JSONObject arg0) {
		
	}

	@Override
	public final void onError(UiError e) {
		
	}
	
}
