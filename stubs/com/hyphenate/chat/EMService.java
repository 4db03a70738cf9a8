// Stand-in for the Hyphenate IM service: the in-process server behind every EMClient. It keeps the accounts,
// which client each user is logged in on and the messages waiting for users who are offline; all its callbacks reach the clients on the main thread, as the SDK's reach an app from its own threads.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EMService {
    static final Map<String, String> accounts = new HashMap<>();
    static final Map<String, EMClient> online = new HashMap<>();
    static final Map<String, List<EMMessage>> waiting = new HashMap<>();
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
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Hands a one-to-one message to its receiver: at once if that user is logged in, else when the user next
     * logs in. The service knows no group members (the app's server keeps its circles), so a group message
     * stays with its sender.
     */
    static synchronized void route(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            return;
        }
        String user = message.getTo();
        EMClient client = online.get(user);
        if (client != null) {
            List<EMMessage> one = new ArrayList<>();
            one.add(message);
            client.chatManager().deliver(one);
        } else {
            List<EMMessage> box = waiting.get(user);
            if (box == null) {
                box = new ArrayList<>();
                waiting.put(user, box);
            }
            box.add(message);
        }
    }
}
