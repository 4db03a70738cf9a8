package com.elmebex.zhilubaby.util;

/**
 * The library's SDCardUtils under the app's name: one class serves both.
 */
public class SDCardUtils extends com.pelroria.commonlibrary.utils.SDCardUtils {
}
