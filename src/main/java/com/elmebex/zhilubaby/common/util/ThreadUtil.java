package com.elmebex.zhilubaby.common.util;

/**
 * The library's ThreadUtil under the app's name: one class serves both.
 */
public class ThreadUtil extends com.pelroria.commonlibrary.utils.ThreadUtil {
}
