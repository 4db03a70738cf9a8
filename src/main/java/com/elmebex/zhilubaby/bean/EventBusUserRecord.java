/*
 * Holds a Status, a UserRecordComment, an Integer resumeCode and an int msgType as public fields,
 * with no behavior.
 */
package com.elmebex.zhilubaby.bean;

public class EventBusUserRecord {

	/**
	 * The field has the same name as its type, so inside this class a bare Status in an expression
	 * resolves to the field, not to the type.
	 */
	public Status Status;
	public UserRecordComment userRecordComment;
	public Integer resumeCode;
	public int msgType;

}
