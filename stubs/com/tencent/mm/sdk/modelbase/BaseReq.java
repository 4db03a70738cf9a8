package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (a share service is not rebuilt): a request to WeChat.
 */
public abstract class BaseReq {
    public String transaction;
}
