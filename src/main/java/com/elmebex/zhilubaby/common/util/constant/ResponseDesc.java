/*
 * Declares a class with no members.
 */
package com.elmebex.zhilubaby.common.util.constant;

public class ResponseDesc {
}
