package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for UMeng share's UMShareAPI (a share service is not rebuilt): no share opens another
 * screen here, so an activity result has nothing to hand on.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
