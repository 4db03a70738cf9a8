package com.pelroria.commonlibrary.entity;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/**
 * One entry of a dictionary (sex, education, salary …): its code and name, under the pid of its
 * dictionary.
 */
@Table
public class DictiTable extends BaseObj {
    @Column(isPrimary = true)
    private int code;
    @Column
    private String name;
    @Column
    private int pid;
    /** The code under the name that the pickers' filters give it (" AND id != '101301'"). */
    @Column
    private int id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getId() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
