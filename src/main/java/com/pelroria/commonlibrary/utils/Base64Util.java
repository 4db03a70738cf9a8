package com.pelroria.commonlibrary.utils;

import android.util.Base64;

/**
 * Decodes the Base64 text of the raw model files; hands on to android.util.Base64.
 */
public class Base64Util {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
