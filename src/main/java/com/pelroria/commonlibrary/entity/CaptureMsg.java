package com.pelroria.commonlibrary.entity;

/**
 * The content of a QR code that the app shows: what it is (key) and its value, as JSON.
 */
public class CaptureMsg extends BaseObj {
    private String key;
    private String value;

    public CaptureMsg(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
