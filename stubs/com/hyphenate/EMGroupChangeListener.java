// Stand-in for the Hyphenate IM SDK: group events of the logged-in user.
package com.hyphenate;

public interface EMGroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onInvitationAccpted(String groupId, String invitee, String reason);

    void onInvitationDeclined(String groupId, String invitee, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);

    void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);
}
