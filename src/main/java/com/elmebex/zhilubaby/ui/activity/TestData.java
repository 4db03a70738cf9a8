/*
 * Holds static default account values for testing. When account info exists at class
 * initialization, it overwrites the phone, market number and nickname with the current account's
 * values. Any null or unparsable value falls back to the defaults.
 */
package com.elmebex.zhilubaby.ui.activity;

import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.constant.MyApp;

/***
 * 测试数据
 *
 */
public class TestData {

	public static final String TGA ="";
	public static final String TAG ="TestData";
	/**job id*/
	public static final String positionId ="";
	public static final String position ="";
	/**用户手机*/
	public static Long phoneNo = 15129316775L;
	/**用户市场*/
	public static Integer marketNo = 666666;
	public static Integer fromType = 1;
	public static Integer toType = 2;
	
	public static String nickName = "马化腾";
	
	
	
	static {
		if (MyApp.getAccountInfo() != null) {
			try {
				// A phone number that fails to parse falls back to the default instead of leaving
				// the field unset.
				phoneNo = Long.parseLong(MyApp.getAccountInfo().getPhoneNO());
			} catch (NumberFormatException e) {
				phoneNo = 15129316775L;
				e.printStackTrace();
			}
			if (phoneNo == null) {
				phoneNo = 15129316775L;
			}
			marketNo = MyApp.getAccountInfo().getMarketNO();
			if (marketNo == null) {
				marketNo = 666666;
			}
			nickName = MyApp.getAccountInfo().getNickName();
			if (nickName == null) {
				nickName = "马化腾";
			}
		}
		// Logs the values once, when the class is first loaded.
		LogUtil.ee(TAG, "当前用户：phone = " + phoneNo + ";marketNo = "+ marketNo + ";nickName = " + nickName);
		
	}
}
