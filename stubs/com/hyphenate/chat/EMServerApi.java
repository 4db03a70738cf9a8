// Stand-in for the IM service's server-side API (what an app's own server calls to keep its groups in the IM
// service): the app keeps its circles on its server, and that server hands on the members of each circle's IM
// group here, so that a group message reaches them; it also keeps each user's IM password the same as the login one.
package com.hyphenate.chat;

import java.util.Collection;

public final class EMServerApi {
    private EMServerApi() {
    }

    /** The users (IM user names) who are now the members of the group; none: the group is gone. */
    public static void setGroupMembers(String groupId, Collection<String> users) {
        EMService.setGroup(groupId, users);
    }

    /** Resets the password of a user's IM account (if the user has one), as the app's server does when the login password changes. */
    public static void resetPassword(String username, String password) {
        synchronized (EMService.class) {
            EMService.accounts.replace(username, password);
        }
    }
}
