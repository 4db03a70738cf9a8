// Stand-in for the IM service's server-side API (what an app's own server calls to keep its groups in the IM
// service): the app keeps its circles on its server, and that server hands on the members of each circle's IM
// group here, so that a group message reaches them.
package com.hyphenate.chat;

import java.util.Collection;

public final class EMServerApi {
    private EMServerApi() {
    }

    /** The users (IM user names) who are now the members of the group; none: the group is gone. */
    public static void setGroupMembers(String groupId, Collection<String> users) {
        EMService.setGroup(groupId, users);
    }
}
