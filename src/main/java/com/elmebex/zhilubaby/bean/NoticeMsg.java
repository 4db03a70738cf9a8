package com.elmebex.zhilubaby.bean;

/** The library's notice under the app's name, made from a title and its data. */
public class NoticeMsg extends com.pelroria.commonlibrary.entity.NoticeMsg {

    public NoticeMsg() {
    }

    public NoticeMsg(String title, String data) {
        super(null, title, title, data);
    }
}
