/*
 * Holds a version notice: maxVersion as an int, content text and a downloadUrl. maxVersion reads 0
 * until set, and the class is not Serializable, unlike the resume entities.
 */
package com.elmebex.zhilubaby.entity;

public class VersionMsg {
    private int maxVersion;
    private String content;
    private String downloadUrl;

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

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
