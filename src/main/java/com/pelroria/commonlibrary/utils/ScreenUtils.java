/*
 * Reads the screen width in pixels from the display metrics of the application's resources, fresh
 * on each call.
 */
package com.pelroria.commonlibrary.utils;

import com.pelroria.commonlibrary.CommonApplcation;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return CommonApplcation.getInstance_2().getResources().getDisplayMetrics().widthPixels;
    }
}
