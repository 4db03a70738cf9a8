/*
 * Key names for Intent extras, plus, in the nested Do class, string values naming the action being
 * requested.
 */
package com.elmebex.zhilubaby.constant;

public class IntentExtraName {
    /**
     *IntentExtra中做什么事
     */
    public static final String DO_WHAT = "do_what";

    /**
     *IntentExtra中手机号
     */
    public static final String PHONE_NO = "phone_no";

    /**
     *IntentExtra中Notification ID
     */
    public static final String NOTIFICATION_ID = "notification_id";

    /**
     *IntentExtra中Notification 时间
     */
    public static final String NOTIFICATION_TIME = "notification_time";

    /**
     * These are string values rather than keys, so receivers must compare them with equals; == on
     * a string read back from an Intent may not match.
     */
    public static class Do {
        /**
         * 给某人发送名片或者添加好友
         */
        public static final String SEND_BUSINESS_CARD = "send_business_card";
        /**
         * 查看周围的人
         */
        public static final String LOOK_AT_NEARBY = "look_at_nearby";
        /**
         * 只是看看地理位置
         */
        public static final String JUST_LOOK_LOCATION = "just_look_location";
    }
}
