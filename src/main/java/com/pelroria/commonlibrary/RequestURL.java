/*
 * Holds the constant base URL of the web server.
 */
package com.pelroria.commonlibrary;

public class RequestURL {
	public static final String SERVERROOTURL = "http://203.0.113.10/com.example.uba.webapp/";

}
