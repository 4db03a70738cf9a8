// Stand-in for Easemob's EaseUI: a user of the chat, by name.
package com.easemob.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
