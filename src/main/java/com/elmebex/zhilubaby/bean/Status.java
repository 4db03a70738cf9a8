package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** The answer of a legacy operation: its status (0 = done), the id of what it made, and for a person the follow flag. */
public class Status implements Serializable {
    private Integer id;
    private Integer status;
    private Long phoneNo;
    private String userName;
    private Integer isClosely;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getIsClosely() {
        return isClosely;
    }

    public void setIsClosely(Integer isClosely) {
        this.isClosely = isClosely;
    }
}
