package com.elmebex.zhilubaby.util;

/**
 * The library's NetUtils under the app's name: one class serves both.
 */
public class NetUtils extends com.pelroria.commonlibrary.utils.NetUtils {
}
