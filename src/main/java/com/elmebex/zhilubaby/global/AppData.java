package com.elmebex.zhilubaby.global;

/**
 * 
 * @FileName AppData
 * 
 * @desc 应用参数
 */
public class AppData {
	/**
	 * Process-wide switch; not final, so any code can change it at runtime.
	 */
	public static boolean DEBUG = false; // 调试开关
}
