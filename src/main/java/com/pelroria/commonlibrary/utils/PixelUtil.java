/*
 * Scales values by the density or scaled density of the application's display metrics, adding 0.5
 * so positive results round to nearest.
 */
package com.pelroria.commonlibrary.utils;

import android.util.DisplayMetrics;

import com.pelroria.commonlibrary.CommonApplcation;

/**
 * Converts between dp, sp and pixels with the screen's density.
 */
public class PixelUtil {

    private static DisplayMetrics metrics() {
        return CommonApplcation.getInstance_2().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, giving 5; negative inputs are truncated
        // toward zero rather than rounded.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int px2sp(float px) {
        // The reverse of sp2px, using the same scaled density, which also tracks the user's font
        // size setting.
        return (int) (px / metrics().scaledDensity + 0.5f);
    }
}
