/*
 * Holds a content string and a Long publistTime, both null until set; the accessors neither check
 * nor convert them.
 */
package com.elmebex.zhilubaby.bean;

public class ActivityEntity {
    private String content;
    private Long publistTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getPublistTime() {
        return publistTime;
    }

    public void setPublistTime(Long publistTime) {
        this.publistTime = publistTime;
    }
}
