/*
 * Stand-in for the QQ SDK (a sign-in and share service, not rebuilt): the callbacks of the old SDK.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
