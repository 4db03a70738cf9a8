/*
 * Prefixes that scanned QR text is checked against to tell user codes from group codes.
 */
package com.elmebex.zhilubaby.constant;

public class QrCodeMatchRule {

    /**
     * 用于判断是不是用户二维码
     */
    public static final String USER_QR_CODE = "com.elmebex.zhilubaby:user_";
    /**
     * 用于判断是不是群组二维码
     */
    public static final String GROUP_QR_CODE = "com.elmebex.zhilubaby:group_";
}
