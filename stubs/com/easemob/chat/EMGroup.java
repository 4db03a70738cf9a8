// Stand-in for the Easemob 2.x IM SDK: a group: id, name, owner, members, and whether its messages are blocked.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private final String owner;
    final List<String> members = new ArrayList<>();
    boolean msgBlocked;

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }
}
