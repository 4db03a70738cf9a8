/*
 * Holds a Status, a CompanyRecordCommentList, an int msgType and an Integer jobCode as public
 * fields; msgType starts at 0, while jobCode stays null until it is set.
 */
package com.elmebex.zhilubaby.bean;

public class EventBusJob {

	public Status status;
	public CompanyRecordCommentList companyRecordCommentList;
	public int msgType;
	public Integer jobCode;
}
