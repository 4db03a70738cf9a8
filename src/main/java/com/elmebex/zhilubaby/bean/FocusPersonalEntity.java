/*
 * Stores eight values for a followed individual behind plain getters and setters, and toString
 * prints all eight. The wrapper types let any unset value stay null.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 关注个人
 */
public class FocusPersonalEntity {


	/**
	 * 手机号
	 */
	private Long phoneNo;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 头像
	 */
	private String headPic;

	/**
	 * 性别1男2女
	 */
	private Integer sex;

	/**
	 * 所在地名称
	 */
	private String groupsName;

	/**
	 * 星级
	 */
	private Integer starLevel;

	/**
	 * 个性签名
	 */
	private String psignat;

	/**
	 * 关注量
	 */
	private Integer closelyNum;

	/**
	 * Long, because an 11-digit number is larger than the int range.
	 */
	public Long getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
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

	/**
	 * Returns null if sex was never set. The setter accepts any Integer, so it does not enforce
	 * the 1/2 coding described on the field.
	 */
	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getGroupsName() {
		return groupsName;
	}

	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}

	/**
	 * An Integer here, so a star level can only be a whole number.
	 */
	public Integer getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
	}

	public String getPsignat() {
		return psignat;
	}

	public void setPsignat(String psignat) {
		this.psignat = psignat;
	}

	public Integer getCloselyNum() {
		return closelyNum;
	}

	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}

	/**
	 * Lists the fields in declaration order, and a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "FocusPersonalEntity [phoneNo=" + phoneNo + ", nickName="
				+ nickName + ", headPic=" + headPic + ", sex=" + sex
				+ ", groupsName=" + groupsName + ", starLevel=" + starLevel
				+ ", psignat=" + psignat + ", closelyNum=" + closelyNum + "]";
	}

}
