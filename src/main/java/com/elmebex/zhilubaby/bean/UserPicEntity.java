/*
 * Describes one picture of a user: its id, the owner's phone number, the picture address and a
 * type code, all held as boxed values that stay null until set.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class UserPicEntity implements Serializable {
    private Integer id;
    private Long phoneNo;
    private String picUrl;
    /**
     * An integer code whose values this class does not define or check.
     */
    private Integer picType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getPicType() {
        return picType;
    }

    public void setPicType(Integer picType) {
        this.picType = picType;
    }
}
