package com.elmebex.zhilubaby.common.util.constant;

/**
 *自定义运行模式
 */
public enum RunMode {
	
	/**
	 * 调试模式，用于开发测试使用
	 */
	DEBUG,
	
	/**
	 * 上线模式，用于正式使用
	 */
	ONLINE
}
