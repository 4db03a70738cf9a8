package com.elmebex.zhilubaby.bean;

/** The map library's place under the app's name: one class serves both. */
public class MyPointMsg extends com.pelroria.maplibrary.entity.MyPointMsg {

    public MyPointMsg() {
    }

    public MyPointMsg(double latitude, double longitude, String city, String province, String pointStr) {
        super(latitude, longitude, city, province, pointStr);
    }
}
