/*
 * Carries one location as plain fields with getters and setters and no checks. The no-argument
 * constructor leaves numbers at 0 and strings null for the setters to fill; the other constructor
 * sets every field but radius.
 */
package com.pelroria.maplibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;

/**
 * A located point: coordinates, city, province, the address text (pointStr) and the fix's accuracy radius in
 * metres. It travels in intents and as JSON in chat messages.
 */
public class MyPointMsg extends BaseObj {
    private double latitude;
    private double longitude;
    private String city;
    private String province;
    private String pointStr;
    /**
     * Stays 0 unless setRadius is called, since neither constructor sets it.
     */
    private float radius;

    public MyPointMsg() {
    }

    /**
     * Latitude comes before longitude; swapping the two doubles still compiles but moves the
     * point.
     */
    public MyPointMsg(double latitude, double longitude, String city, String province, String pointStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.province = province;
        this.pointStr = pointStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPointStr() {
        return pointStr;
    }

    public void setPointStr(String pointStr) {
        this.pointStr = pointStr;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
