// Stand-in for the Hyphenate IM SDK: sends messages through the in-process service and calls the message
// listeners of this client when messages reach its user.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new ArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sends as the logged-in user; the message's status callback hears the outcome. */
    public void sendMessage(final EMMessage message) {
        final String from = client.getCurrentUser();
        if (from == null) {
            EMService.post(new Runnable() {
                public void run() {
                    if (message.statusCallback != null) {
                        message.statusCallback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    }
                }
            });
            return;
        }
        message.from = from;
        EMService.route(message);
        EMService.post(new Runnable() {
            public void run() {
                if (message.statusCallback != null) {
                    message.statusCallback.onSuccess();
                }
            }
        });
    }

    /** Messages that reached this client's user: command bodies and the others go to their own callback. */
    void deliver(final List<EMMessage> messages) {
        EMService.post(new Runnable() {
            public void run() {
                List<EMMessage> cmd = new ArrayList<>();
                List<EMMessage> chat = new ArrayList<>();
                for (EMMessage m : messages) {
                    (m.getBody() instanceof EMCmdMessageBody ? cmd : chat).add(m);
                }
                for (EMMessageListener l : new ArrayList<>(listeners)) {
                    if (!chat.isEmpty()) {
                        l.onMessageReceived(chat);
                    }
                    if (!cmd.isEmpty()) {
                        l.onCmdMessageReceived(cmd);
                    }
                }
            }
        });
    }
}
