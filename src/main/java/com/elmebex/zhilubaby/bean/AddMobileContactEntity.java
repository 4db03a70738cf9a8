/*
 * Contact entry, sortable by the first letter of its pinyin key. The constructor fills a display
 * name and the key, and compareTo relies on that key never being empty, which setPinyin ensures.
 */
package com.elmebex.zhilubaby.bean;

import android.text.TextUtils;

import com.elmebex.zhilubaby.util.PinYinUtil;

public class AddMobileContactEntity implements Comparable<AddMobileContactEntity>{

	private String phoneName;
	private String nickName;
	private String headPic;
	private Long phoneNo;
	private Integer userType;
	private String friendStatus;
	private String pinyin;
	

	public AddMobileContactEntity(String nickName,
			String headPic, Long phoneNo, Integer userType, String friendStatus
			) {
		super();
		// An empty or null nickName falls back to the number as text: nickName "" with phoneNo
		// 12345 gives "12345", and a null phoneNo gives "null".
		if(!TextUtils.isEmpty(nickName)){
			this.nickName = nickName;
		}else{
			this.nickName = phoneNo + "";
		}
		this.headPic = headPic;
		this.phoneNo = phoneNo;
		this.userType = userType;
		this.friendStatus = friendStatus;
		setPinyin(PinYinUtil.getPinYin(nickName));
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public Long getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public String getFriendStatus() {
		return friendStatus;
	}

	public void setFriendStatus(String friendStatus) {
		this.friendStatus = friendStatus;
	}

	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		// Null or empty input becomes "Z", so the private field is never empty and compareTo can
		// always take one character.
		if(TextUtils.isEmpty(pinyin)){
			this.pinyin ="Z";
		}else {
			this.pinyin = pinyin;
		}
	}

	@Override
	public String toString() {
		return "AddMobileContactEntity [nickName=" + nickName + ", headPic="
				+ headPic + ", phoneNo=" + phoneNo + ", userType=" + userType
				+ ", friendStatus=" + friendStatus + ", pinyin=" + pinyin + "]";
	}

	public String getPhoneName() {
		return phoneName;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	@Override
	public int compareTo(AddMobileContactEntity another) {
		String l = this.getPinyin();
		String r = another.getPinyin();
		// Compares only the first character, ignoring case: "li" against "Zhang" compares l with Z
		// and returns a negative value, while two keys with the same first letter compare equal,
		// so Collections.sort keeps their input order.
		return l.substring(0, 1).compareToIgnoreCase(r.substring(0, 1));
	}

	
	
}
