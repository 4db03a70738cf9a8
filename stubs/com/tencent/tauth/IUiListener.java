package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's IUiListener: hears how a QQ share ended.
 */
public interface IUiListener {
    void onComplete(Object result);

    void onError(UiError error);

    void onCancel();
}
