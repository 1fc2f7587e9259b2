/*
 * Stand-in for the old WeChat SDK (a sign-in and share service, not rebuilt): WeChat's answer.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public int errCode;
}
