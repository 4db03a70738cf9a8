package com.elmebex.zhilubaby.util;

/**
 * The library's PixelUtil under the app's name: one class serves both.
 */
public class PixelUtil extends com.pelroria.commonlibrary.utils.PixelUtil {
}
