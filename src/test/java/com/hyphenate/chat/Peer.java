/*
 * Acts as the remote user in chat and call tests. The constructor creates and logs in an account
 * on its own EMClient, then records what arrives. Ordinary and command messages both go into
 * received, and each call state change goes into callStates, so tests read these lists after
 * acting. send builds a text message tagged with four SMS attributes, and sendText fixes the type
 * to TXT.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

/** A second device on the in-process IM stand-in, logged in as another user: what the other side of a chat or call does. */
public class Peer {
    public final EMClient client = new EMClient();
    public final List<EMMessage> received = new ArrayList<>();
    public final List<EMCallStateChangeListener.CallState> callStates = new ArrayList<>();

    public Peer(String user, String password) {
        try {
            // An existing account raises IllegalStateException, which is ignored, so a second Peer
            // for the same user still goes on to log in.
            client.createAccount(user, password);
        } catch (IllegalStateException alreadyThere) {
        }
        client.login(user, password, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
                // A failed login is turned into an exception from the callback instead of being
                // silently ignored.
                throw new IllegalStateException(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        client.chatManager().addMessageListener(new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) {
                received.addAll(messages);
            }

            public void onCmdMessageReceived(List<EMMessage> messages) {
                received.addAll(messages);
            }

            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            }

            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
        client.callManager().addCallStateChangeListener((state, error) -> callStates.add(state));
    }

    /** Sends a text as the other side's app does: its type and sender's name and id go as attributes. */
    public void sendText(String to, String text, String fromId, String fromNick, String userType) {
        send(to, "TXT", text, fromId, fromNick, userType);
    }

    public void send(String to, String type, String text, String fromId, String fromNick, String userType) {
        // The message body carries only the text; the type, sender id, nickname and user type
        // travel as attributes.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("SMSTYPE", type);
        message.setAttribute("SMSID", fromId);
        message.setAttribute("SMSNICK", fromNick);
        message.setAttribute("SMSUSERTYPE", userType);
        client.chatManager().sendMessage(message);
    }
}
