/*
 * Bean for one person's closeness record: phone, avatar, sex, nickname, VIP flag, group name,
 * level, signature and closeness count. It has the same shape as CloselyCompanyModel, but with
 * personal fields in place of company ones; it stores values only and is not Serializable.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 生活紧密度
 */
public class CloselyLifeModel {
	private Long			phoneNo;		//用户手机号号码
	private String			headPic;			//头像
	/**
	 * The setter accepts any Integer, including null, not only 1 or 2.
	 */
	private Integer			sex;				// 性别				1:男	2:女
	private	String			nickName;   // 昵称
	private Integer			isVip;			//是否赚用户
	private String			groupsName;			//商圈和CEO圈名字
	private Integer			starLevel;			//信用等
	private String			psignat;		//个人签名
	/**
	 * Stored as given; nothing here computes or bounds it.
	 */
	private Integer			closelyNum;		//紧密度
	
	
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public Integer getIsVip() {
		return isVip;
	}
	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}
	
	public String getGroupsName() {
		return groupsName;
	}
	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}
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
	 * Prints all nine fields and shows null for unset ones; the output includes the phone number.
	 */
	@Override
	public String toString() {
		return "CloselyLifeModel [phoneNo=" + phoneNo + ", headPic=" + headPic
				+ ", sex=" + sex + ", nickName=" + nickName + ", isVip="
				+ isVip + ", groupsName=" + groupsName
				+ ", starLevel=" + starLevel + ", psignat=" + psignat
				+ ", closelyNum=" + closelyNum + "]";
	}
	

	

}
