/*
 * Mutable message describing one action on a resume. Its fields are public and set directly, and
 * type holds one of the four TYPE_ constants.
 */
package com.elmebex.zhilubaby.bean;

public class TalentEventBus {
    public static final int TYPE_FOCUS = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_RELAY = 3;
    public static final int TYPE_TOP = 4;
    public String companyCode; //公司id
    public Integer resumeCode; // 简历code

    public Integer type; //1.关注 2.评论 3.转发 4.置顶
    public Status status;

}
