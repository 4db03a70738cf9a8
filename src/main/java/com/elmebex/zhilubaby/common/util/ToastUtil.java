/*
 * Shows a short toast with the given text in one static call.
 */
package com.elmebex.zhilubaby.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
