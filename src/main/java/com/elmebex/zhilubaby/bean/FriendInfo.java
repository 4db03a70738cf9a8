/*
 * Holds one friend relation: both phone numbers, both remark names, both block flags, an avatar
 * path, a checked flag and a pinyin key. Instances sort by the first letter of pinyin, so pinyin
 * has to be filled in before a list of them is sorted.
 */
package com.elmebex.zhilubaby.bean;

public class FriendInfo implements Comparable<FriendInfo> {

	/** 手机号码 */
	private String userPhone;
	/** 备注名称 */
	private String userPhoneRemarkName;
	/** 好友手机号码 */
	private String friendPhone;
	/** 好友备注名称 */
	private String friendPhoneRemarkName;
	/** 用户拉黑 */
	private Integer userPhoneDelete;
	/** 好友拉黑 */
	private Integer friendPhoneDelete;
	/** 头像路径 */
	private String headPic;

	/**
	 * Starts false on every new instance; only setChecked changes it.
	 */
	private boolean isChecked = false;
	/** 拼接字符串主要用于搜索和拼音 排序 */
	private String pinyin;

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	/** 按拼音首字母排序 */
	@Override
	public int compareTo(FriendInfo another) {
		// Compares only the first character of each pinyin, ignoring case. For example, "Zhang"
		// against "li" compares 'z' with 'l' and gives a positive result, so "li" sorts first.
		// "Li" and "liu" compare equal, so entries with the same first letter keep the order a
		// stable sort leaves them in. Both pinyin values must be non-null and at least one
		// character long for substring(0, 1) to succeed.
		return getPinyin().substring(0, 1)
				.compareToIgnoreCase(another.getPinyin().substring(0, 1));
	}

	public String getFriendPhone() {
		return friendPhone;
	}

	public Integer getFriendPhoneDelete() {
		return friendPhoneDelete;
	}

	public String getFriendPhoneRemarkName() {
		return friendPhoneRemarkName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public Integer getUserPhoneDelete() {
		return userPhoneDelete;
	}

	public String getUserPhoneRemarkName() {
		return userPhoneRemarkName;
	}

	/**
	 * Read-only view of the checked flag, which other code sets with setChecked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setFriendPhone(String friendPhone) {
		this.friendPhone = friendPhone;
	}

	public void setFriendPhoneDelete(Integer friendPhoneDelete) {
		this.friendPhoneDelete = friendPhoneDelete;
	}

	public void setFriendPhoneRemarkName(String friendPhoneRemarkName) {
		this.friendPhoneRemarkName = friendPhoneRemarkName;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserPhoneDelete(Integer userPhoneDelete) {
		this.userPhoneDelete = userPhoneDelete;
	}

	public void setUserPhoneRemarkName(String userPhoneRemarkName) {
		this.userPhoneRemarkName = userPhoneRemarkName;
	}

	/**
	 * Prints the relation fields, the checked flag and the pinyin; headPic is not included.
	 */
	@Override
	public String toString() {
		return "FriendInfo [userPhone=" + userPhone + ", userPhoneRemarkName="
				+ userPhoneRemarkName + ", friendPhone=" + friendPhone
				+ ", friendPhoneRemarkName=" + friendPhoneRemarkName
				+ ", userPhoneDelete=" + userPhoneDelete
				+ ", friendPhoneDelete=" + friendPhoneDelete + ", isChecked="
				+ isChecked + ", pinyin=" + pinyin + "]";
	}

}
