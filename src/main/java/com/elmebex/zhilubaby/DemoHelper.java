/*
 * Lazily creates one shared DemoHelper; init starts the Hyphenate EMClient with default options.
 */
package com.elmebex.zhilubaby;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * Starts the IM client for the legacy Application (DemoApplication).
 */
public class DemoHelper {
    private static DemoHelper instance;

    /**
     * Synchronized, so threads that call at the same time still get a single instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
    }
}
