// Stand-in for the Hyphenate IM SDK: one chat message with its body, sender, receiver, chat type, time and the
// extended attributes that the app sets (kept as given, read back as text or as a JSON object).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, VOICE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private final Type type;
    private final EMMessageBody body;
    private final String to;
    String from;
    private final long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;
    private final Map<String, Object> attributes = new HashMap<>();
    EMCallBack statusCallback;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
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

    /** The attribute as text (a number is read as its digits); a missing one throws, as the SDK does. */
    public String getStringAttribute(String key) {
        Object value = attributes.get(key);
        if (value == null) {
            throw new IllegalArgumentException("no attribute " + key);
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** An attribute that holds JSON text, parsed; a missing or malformed one throws. */
    public JSONObject getJSONObjectAttribute(String key) {
        try {
            return new JSONObject(getStringAttribute(key));
        } catch (JSONException e) {
            throw new IllegalArgumentException("attribute " + key + " is no JSON object", e);
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }
}
