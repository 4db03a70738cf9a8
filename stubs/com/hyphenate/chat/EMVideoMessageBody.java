// Stand-in for the Hyphenate IM SDK: a video body (the file's local path); a bean, so that fastjson writes and reads it.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private String localUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
