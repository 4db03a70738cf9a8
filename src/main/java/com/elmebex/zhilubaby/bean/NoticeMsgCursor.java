/*
 * Holds one notification: its text, type, creation time, read state and the phone of the user it
 * belongs to. It extends ProtocalObj. Unlike the other beans, it uses primitives for the time and
 * the status, so an unset instance reads 0 there rather than null.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 通知信息实体类
 *
 */
public class NoticeMsgCursor extends ProtocalObj {
	
	private String notice_content;
	private String notice_type;//通知类型
	private long create_time;
	private int notice_status;//通知已读未读状态
	/**
	 * Held as a String here, while the other beans use Long phoneNo, so any leading zeros or
	 * symbols are kept as given.
	 */
	private String phone_no;//通知给所属人phone

	/**
	 * Leaves the strings null and create_time and notice_status at 0. Callers then fill the fields
	 * through the setters.
	 */
	public NoticeMsgCursor() {}
	
	/**
	 * Sets all five fields in one call. super() runs ProtocalObj's no-argument constructor before
	 * the assignments.
	 */
	public NoticeMsgCursor(String notice_content, String notice_type,
			long create_time, int notice_status, String phone_no) {
		super();
		this.notice_content = notice_content;
		this.notice_type = notice_type;
		this.create_time = create_time;
		this.notice_status = notice_status;
		this.phone_no = phone_no;
	}



	public String getNotice_content() {
		return notice_content;
	}
	public void setNotice_content(String notice_content) {
		this.notice_content = notice_content;
	}
	public String getNotice_type() {
		return notice_type;
	}
	public void setNotice_type(String notice_type) {
		this.notice_type = notice_type;
	}
	public long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public int getNotice_status() {
		return notice_status;
	}
	public void setNotice_status(int notice_status) {
		this.notice_status = notice_status;
	}
	public String getPhone_no() {
		return phone_no;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
	
}
