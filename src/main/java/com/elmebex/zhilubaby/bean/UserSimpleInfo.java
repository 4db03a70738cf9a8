/*
 * Holds a short profile of a user: phone number, group number, nickname, head picture and sex, all
 * boxed or String fields that stay null until set.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class UserSimpleInfo implements Serializable {
    /**
     * The field and its accessors are spelled phoneNO with a capital O, unlike phoneNo in the
     * other beans. A JSON mapper that matches by name needs that exact spelling.
     */
    private Long phoneNO;
    private Integer groupsNo;
    private String nickName;
    private String headPic;
    private Integer sex;

    public Long getPhoneNO() {
        return phoneNO;
    }

    public void setPhoneNO(Long phoneNO) {
        this.phoneNO = phoneNO;
    }

    public Integer getGroupsNo() {
        return groupsNo;
    }

    public void setGroupsNo(Integer groupsNo) {
        this.groupsNo = groupsNo;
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

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
