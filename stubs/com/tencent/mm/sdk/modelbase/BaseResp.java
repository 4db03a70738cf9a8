package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp (a share service is not rebuilt): how WeChat answered a
 * request.
 */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String transaction;
}
