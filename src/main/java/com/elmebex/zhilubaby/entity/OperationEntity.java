package com.elmebex.zhilubaby.entity;

/** Reply of the toggle and comment operations: code 0 = done, id of the interaction, new total. */
public class OperationEntity {
    private int code;
    private String msg;
    private Integer id;
    private Integer total;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
