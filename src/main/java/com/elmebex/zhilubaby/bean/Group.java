package com.elmebex.zhilubaby.bean;

import android.R;

/**
 * Holds a group name and avatar. Both stay null until their setters run.
 */
public class Group {
    private String name;

    private R.integer groupAvatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public R.integer getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(R.integer groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    @Override
    public String toString() {
        return "Group [nickName=" + name
                + ", groupAvatar=" + groupAvatar + "]";
    }
}
