/*
 * Integer codes for post content types, 1 to 4, and for where a post comes from.
 */
package com.elmebex.zhilubaby.constant;

public class Active {
    //动态内容类型常量
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
    public static final int IMAGE_TEXT = 3;
    public static final int VIDEO = 4;
    /**
     * Same value as VIDEO, the largest content-type code.
     */
    public static final int ACTIVE_COUNT = 4;

    //动态来源的类型
    //生活动态
    public static final int SOURCE_LIFE = 1;
    //人脉圈动态
    public static final int SOURCE_CIRCLE = 2;
}
