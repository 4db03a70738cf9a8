// Stand-in for the Easemob 2.x IM SDK: the groups of the older screens, kept in memory: create a private group,
// add and remove members, rename, block its messages, leave, dismiss (owner), and the local copies.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static EMGroupManager instance;

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<GroupChangeListener> listeners = new ArrayList<>();
    private int nextId = 1;

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    /**
     * Listeners are only stored here, and nothing in this stub ever calls them, so no group event
     * reaches them, unlike the SDK, which calls them when group events come from the server.
     */
    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** The current user owns the new group and is its first member. */
    public synchronized EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite) {
        String owner = EMChatManager.getInstance().getCurrentUser();
        if (owner == null) {
            throw new EaseMobException("not logged in");
        }
        EMGroup group = new EMGroup(String.valueOf(nextId++), groupName, owner);
        group.members.add(owner);
        addMembers(group, members);
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized void addUsersToGroup(String groupId, String[] members) {
        addMembers(require(groupId), members);
    }

    private static void addMembers(EMGroup group, String[] members) {
        if (members != null) {
            for (String m : Arrays.asList(members)) {
                if (!group.members.contains(m)) {
                    group.members.add(m);
                }
            }
        }
    }

    public synchronized void removeUserFromGroup(String groupId, String username) {
        require(groupId).members.remove(username);
    }

    public synchronized void changeGroupName(String groupId, String newName) {
        require(groupId).setGroupName(newName);
    }

    public synchronized void blockGroupMessage(String groupId) {
        require(groupId).msgBlocked = true;
    }

    public synchronized void unblockGroupMessage(String groupId) {
        require(groupId).msgBlocked = false;
    }

    /** A member leaves; the owner cannot (the owner dismisses the group instead). */
    public synchronized void exitFromGroup(String groupId) {
        EMGroup group = require(groupId);
        String user = EMChatManager.getInstance().getCurrentUser();
        if (group.getOwner().equals(user)) {
            throw new EaseMobException("the owner cannot leave the group");
        }
        group.members.remove(user);
        groups.remove(groupId);
    }

    /** The owner dismisses the group. */
    public synchronized void exitAndDeleteGroup(String groupId) {
        EMGroup group = require(groupId);
        if (!group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
            throw new EaseMobException("only the owner can dismiss the group");
        }
        groups.remove(groupId);
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * Returns the group already held in memory, or throws when there is none, without asking any
     * server, unlike the SDK, which fetches the group from the server.
     */
    public synchronized EMGroup getGroupFromServer(String groupId) {
        return require(groupId);
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    public synchronized void deleteLocalGroup(String groupId) {
        groups.remove(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    private EMGroup require(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("no group " + groupId);
        }
        return group;
    }
}
