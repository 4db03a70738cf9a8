/*
 * Declares an empty class with no fields or methods.
 */
package com.elmebex.zhilubaby.util;

public class SessionUtil {

}
