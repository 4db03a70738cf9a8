// Stand-in for the Hyphenate IM service: the in-process server behind every EMClient. It keeps the accounts,
// which client each user is logged in on, the members of each group and the messages waiting for users who are offline; all its callbacks reach the clients on the main thread, as the SDK's reach an app from its own threads.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class EMService {
    static final Map<String, String> accounts = new HashMap<>();
    static final Map<String, EMClient> online = new HashMap<>();
    static final Map<String, List<EMMessage>> waiting = new HashMap<>();
    /** The members of each IM group, as the app's server hands them on (EMServerApi). */
    static final Map<String, Set<String>> groups = new HashMap<>();
    /** The application that the service was started for: a new one (a new run of the app) starts it afresh. */
    private static Context app;

    private EMService() {
    }

    static synchronized void start(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != app) {
            app = appContext;
            accounts.clear();
            online.clear();
            waiting.clear();
            groups.clear();
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Hands a message to its receiver, or a group message to each member of the group but its sender: at once to
     * a user who is logged in, else when that user next logs in.
     */
    static synchronized void route(EMMessage message) {
        Collection<String> users = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            Set<String> members = groups.get(message.getTo());
            if (members != null) {
                users.addAll(members);
                users.remove(message.getFrom());
            }
        } else {
            users.add(message.getTo());
        }
        for (String user : users) {
            EMClient client = online.get(user);
            List<EMMessage> one = new ArrayList<>();
            one.add(message);
            if (client != null) {
                client.chatManager().deliver(one);
            } else if (waiting.containsKey(user)) {
                waiting.get(user).addAll(one);
            } else {
                waiting.put(user, one);
            }
        }
    }

    static synchronized void setGroup(String groupId, Collection<String> members) {
        if (members.isEmpty()) {
            groups.remove(groupId);
        } else {
            groups.put(groupId, new HashSet<>(members));
        }
    }
}
