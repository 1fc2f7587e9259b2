/*
 * Stand-in for the old WeChat SDK (a sign-in and share service, not rebuilt): the send request.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        public WXMediaMessage message;

        @Override
        public int getType() {
            return 2;
        }
    }
}
