package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX (a share service is not rebuilt): the request that
 * sends a message to a chat (scene 0) or to Moments (scene 1).
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
