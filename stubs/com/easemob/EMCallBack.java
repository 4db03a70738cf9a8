// Stand-in for the Easemob 2.x IM SDK: result callback of sending a message.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
