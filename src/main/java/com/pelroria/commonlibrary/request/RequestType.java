package com.pelroria.commonlibrary.request;

/**
 * 请求类型
 */
public enum RequestType {
	/**
	 * HTTP请求
	 */
	NETWORKTYPE,
	/**
	 * SQLite数据库
	 */
	SQLITETYPE
}
