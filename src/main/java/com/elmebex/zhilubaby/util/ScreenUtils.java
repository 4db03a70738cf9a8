package com.elmebex.zhilubaby.util;

/**
 * The library's ScreenUtils under the app's name: one class serves both.
 */
public class ScreenUtils extends com.pelroria.commonlibrary.utils.ScreenUtils {
}
