package com.elmebex.zhilubaby.util;

/**
 * The library's AnimateFirstDisplayListener under the app's name: one class serves both.
 */
public class AnimateFirstDisplayListener extends com.pelroria.commonlibrary.interfaceEvent.AnimateFirstDisplayListener {
}
