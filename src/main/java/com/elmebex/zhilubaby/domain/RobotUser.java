/*
 * Chat user type that only passes the username on to EaseUser.
 */
package com.elmebex.zhilubaby.domain;

import com.easemob.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username){
        super(username);
    }
}
