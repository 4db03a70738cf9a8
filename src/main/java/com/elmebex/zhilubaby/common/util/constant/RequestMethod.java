/*
 * Lists the two HTTP verbs that a request can be tagged with.
 */
package com.elmebex.zhilubaby.common.util.constant;

public enum RequestMethod {
	GET,POST
}
