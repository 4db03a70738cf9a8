/*
 * Pairs an Integer type code with a Status, a job code and a company code in public fields, and
 * defines the four allowed type values as constants.
 */
package com.elmebex.zhilubaby.bean;

public class JobEventBus {
	public static final int TYPE_FOCUS = 1;//关注
	public static final int TYPE_COMMENT = 2;//评论
	public static final int TYPE_RELAY = 3;//转发
	public static final int TYPE_TOP = 4;//置顶
	public Status status;
	public Integer jobCode;
	public String companyCode;
	/**
	 * Integer while the constants are int, so a comparison such as type == TYPE_FOCUS unboxes type
	 * and throws NullPointerException when type is null.
	 */
	public Integer type;
}
