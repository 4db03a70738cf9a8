/*
 * String constants used as action names and as a key; each value equals its own field name.
 */
package com.pelroria.commonlibrary;

public class BaseAction {

    public static final String CAPTUREACTION = "CAPTUREACTION";

    /**用户信息改变*/
    public static final String USERINFOCHANGE = "USERINFOCHANGE";

    /**登录的Action*/
    public static final String LOGINACTION = "LOGINACTION";

    /**完成定位*/
    public static final String LOCATIONFINISH = "LOCATIONFINISH";

    /**TYPE*/
    public static final String TYPE = "TYPE";
}
