// Stand-in for the Hyphenate IM SDK: the client of the in-process IM service (EMService). getInstance() is this
// device's client; it creates accounts, logs in and out, and hands out the chat, contact, group and call managers.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    private static EMClient instance;

    Context context;
    private String user;
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private EMChatManager chatManager = new EMChatManager(this);
    private EMContactManager contactManager = new EMContactManager();
    private EMGroupManager groupManager = new EMGroupManager();
    private EMCallManager callManager = new EMCallManager(this);

    EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Starts the client of a new run of the app: nobody is logged in yet (the code turns auto-login off) and
     * no listener of an earlier run is left.
     */
    public void init(Context context, EMOptions options) {
        this.context = context;
        EMService.start(context);
        user = null;
        connectionListeners.clear();
        chatManager = new EMChatManager(this);
        contactManager = new EMContactManager();
        groupManager = new EMGroupManager();
        callManager = new EMCallManager(this);
    }

    public void setDebugMode(boolean debug) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public boolean isConnected() {
        return user != null;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public String getCurrentUser() {
        return user;
    }

    /** Registers an account on the service; one that exists already is refused. */
    public void createAccount(String username, String password) {
        synchronized (EMService.class) {
            if (EMService.accounts.containsKey(username)) {
                throw new IllegalStateException("user already exists: " + username);
            }
            EMService.accounts.put(username, password);
        }
    }

    /**
     * Checks the name and password against the service's accounts. On success this client is the user's one:
     * a client that had the same user logged in is told it was logged in elsewhere; then the messages that
     * waited for the user arrive.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        final String stored;
        synchronized (EMService.class) {
            stored = EMService.accounts.get(username);
        }
        if (stored == null || !stored.equals(password)) {
            EMService.post(new Runnable() {
                public void run() {
                    if (stored == null) {
                        callback.onError(EMError.USER_NOT_FOUND, "user not found");
                    } else {
                        callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong password");
                    }
                }
            });
            return;
        }
        final List<EMMessage> waiting;
        final EMClient other;
        synchronized (EMService.class) {
            if (user != null) {
                EMService.online.remove(user);
            }
            other = EMService.online.put(username, this);
            user = username;
            waiting = EMService.waiting.remove(username);
        }
        if (other != null && other != this) {
            other.user = null;
            EMService.post(new Runnable() {
                public void run() {
                    for (EMConnectionListener l : new ArrayList<>(other.connectionListeners)) {
                        l.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
                    }
                }
            });
        }
        EMService.post(new Runnable() {
            public void run() {
                callback.onSuccess();
                for (EMConnectionListener l : new ArrayList<>(connectionListeners)) {
                    l.onConnected();
                }
            }
        });
        if (waiting != null) {
            chatManager.deliver(waiting);
        }
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        synchronized (EMService.class) {
            if (user != null && EMService.online.get(user) == this) {
                EMService.online.remove(user);
            }
            user = null;
        }
        if (callback != null) {
            EMService.post(new Runnable() {
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
