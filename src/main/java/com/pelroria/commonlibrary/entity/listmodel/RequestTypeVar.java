/*
 * Holds four string keys for request types, each one's value equal to its own name.
 */
package com.pelroria.commonlibrary.entity.listmodel;

public interface RequestTypeVar {
	public static final String NETWORKTYPE = "NETWORKTYPE";//网络访问
	public static final String SQLITETYPE = "SQLITETYPE";//本地Sqlite
	public static final String HTTPTYPE = "HTTPTYPE";//获取缓存里面的数据
	public static final String RAW = "RAW";//直接输出json数据
}
