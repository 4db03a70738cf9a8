package com.pelroria.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a background thread or on the main thread.
 */
public class ThreadUtil {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }

    public static void runUIThread(Runnable task) {
        mHandler.post(task);
    }
}
