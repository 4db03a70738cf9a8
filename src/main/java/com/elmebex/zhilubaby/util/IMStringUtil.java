package com.elmebex.zhilubaby.util;

/**
 * Declares no fields or methods, so there is nothing here to call.
 */
public class IMStringUtil {


}
