/*
 * Reads one extra from an Intent by key without knowing its type and returns null when the intent
 * carries no extras or lacks the key; the caller casts the result.
 */
package com.pelroria.commonlibrary.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * 获取传递过来的缓存类型
 */
public class IntentUtils {

    /**
     * 封装了一些Intent所要传递过来的类型，可以进行封装
     *
     * @param intent
     * @param key
     * @return
     */
    public static Object get(Intent intent, String key) {
        Object obj = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            obj = bundle.get(key);
        }
        return obj;
    }

}
