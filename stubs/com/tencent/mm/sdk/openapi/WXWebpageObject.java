/*
 * Stand-in for the old WeChat SDK (a sign-in and share service, not rebuilt): a shared web page.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;
}
