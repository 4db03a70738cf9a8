// Stand-in for the Easemob 2.x IM SDK: a text body; its text form is txt:"<message>", which the code cuts apart.
package com.easemob.chat;

public class TextMessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
