// Stand-in for the Easemob 2.x IM SDK: the chat manager of the older screens. It shares the user and the
// connection of the in-process Hyphenate stand-in (com.hyphenate.chat.EMClient), keeps conversations, and
// hands a message whose receiver is the logged-in user to the registered event listeners.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.hyphenate.chat.EMClient;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static EMChatManager instance;

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMEventListener> eventListeners = new ArrayList<>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    public boolean isConnected() {
        return EMClient.getInstance().isConnected();
    }

    public String getIncomingCallBroadcastAction() {
        return EMClient.getInstance().callManager().getIncomingCallBroadcastAction();
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        // Listeners are stored but never called here; Easemob calls onConnected and onDisconnected
        // as the link changes.
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * Nothing leaves the process: after setting the sender it reports success, never onProgress,
     * and only a message to oneself reaches the event listeners, whereas Easemob sends it to its
     * server.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String from = getCurrentUser();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (from == null) {
                    callback.onError(-1, "not logged in");
                    return;
                }
                message.from = from;
                callback.onSuccess();
                if (from.equals(message.getTo())) {
                    for (EMEventListener l : new ArrayList<>(eventListeners)) {
                        l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
                    }
                }
            }
        });
    }
}
