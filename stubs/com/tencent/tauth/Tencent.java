package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's Tencent (a share service is not rebuilt): a share to QQ or Qzone
 * counts as done and reports onComplete, with the shared parameters, to the listener on the
 * activity's main thread.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(activity, params, listener);
    }

    private static void complete(Activity activity, final Bundle params, final IUiListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(params);
            }
        });
    }
}
