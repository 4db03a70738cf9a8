// Stand-in for the Easemob 2.x IM SDK: one message with its body, sender, receiver, direction, chat type and the extended
// attributes that the code sets (read back as text or as a number).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct = Direct.RECEIVE;

    private TextMessageBody body;
    String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage() {
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.direct = Direct.SEND;
        return message;
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    /** The attribute as text; a missing one throws, as the SDK does. */
    public String getStringAttribute(String key) {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("no attribute " + key);
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** The attribute as a number; a missing or non-numeric one gives the default. */
    public int getIntAttribute(String key, int defaultValue) {
        try {
            return Integer.parseInt(getStringAttribute(key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
