// Stand-in for the Easemob 2.x IM SDK: the messages of one conversation, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    public void addMessage(EMMessage message) {
        messages.add(message);
    }
}
