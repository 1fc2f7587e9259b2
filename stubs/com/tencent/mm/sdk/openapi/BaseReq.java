/*
 * Stand-in for the old WeChat SDK (a sign-in and share service, not rebuilt): a request to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
