package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's UiError: why a QQ share failed.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
