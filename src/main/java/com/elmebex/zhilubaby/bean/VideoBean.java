package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** The video a legacy player plays. */
public class VideoBean implements Serializable {

    private String url;

    public VideoBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
