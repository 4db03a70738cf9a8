/*
 * Holds the text of an update and the address it is downloaded from, with plain getters and
 * setters.
 */
package com.elmebex.zhilubaby.bean;

/** The app update answer of the legacy settings screen. */
public class Update {
    /**
     * Neither field has a default; both stay null until set.
     */
    private String content;
    private String downloadUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
