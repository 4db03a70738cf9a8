// Stand-in for the Hyphenate IM SDK: a command body (an action name, delivered to onCmdMessageReceived).
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
