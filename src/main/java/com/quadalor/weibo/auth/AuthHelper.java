package com.quadalor.weibo.auth;

import android.os.Bundle;

/**
 * Receives the end of a web authorization: the redirect's parameters, a cancel by the user, or the
 * error the authorization page sent back.
 */
public interface AuthHelper {
	void onComplete(Bundle values);

	void onCancel();

	void onError(ShareException e);
}
