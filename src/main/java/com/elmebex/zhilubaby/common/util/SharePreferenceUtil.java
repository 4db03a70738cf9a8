package com.elmebex.zhilubaby.common.util;

/**
 * SPUtil under the name some callers use: one class serves both.
 */
public class SharePreferenceUtil extends SPUtil {
}
