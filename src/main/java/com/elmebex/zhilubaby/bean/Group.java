/*
 * Holds a group's name and an Integer avatar value behind getters and setters.
 */
package com.elmebex.zhilubaby.bean;

public class Group {
    private String name;

    private Integer groupAvatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Integer getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(Integer groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    /**
     * Prints the name field under the label "nickName".
     */
    @Override
    public String toString() {
        return "Group [nickName=" + name
                + ", groupAvatar=" + groupAvatar + "]";
    }
}
