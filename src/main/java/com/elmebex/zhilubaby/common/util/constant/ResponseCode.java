package com.elmebex.zhilubaby.common.util.constant;

/**
 * 用于Json格式的返回应答常量。
 */
public interface ResponseCode {

	/**
	 * 请求回应值
	 */
	int RESULT_OK = 0;// 请求成功
	/**
	 * HttpUtil treats any responseCode other than RESULT_OK as failure, not just this value.
	 */
	int RESULT_FAILURE = 1;// 请求失败

	public interface Login{
		/**
		 * 请求回应值
		 */
		int RESULT_OK = 0;// 请求成功
		int RESULT_FAILURE = 1;// 请求失败
	}
	
	public interface Register{
		/**
		 * 请求回应值
		 */
		int RESULT_OK = 0;// 请求成功
		int RESULT_FAILURE = 1;// 请求失败
	}
	
	public interface GetCaptchaCode{
		/**
		 * 请求回应值
		 */
		int RESULT_OK = 0;// 请求成功
		int RESULT_FAILURE = 1;// 请求失败
	}
	
}
