/*
 * Stand-in for the old WeChat SDK (a sign-in and share service, not rebuilt): WeChat's callbacks.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
