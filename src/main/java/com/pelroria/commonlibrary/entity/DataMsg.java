package com.pelroria.commonlibrary.entity;

/**
 * The server's reply envelope: responseCode 0 is success, and responseBody carries the payload (its
 * JSON text) or the error message.
 */
public class DataMsg {
    private int responseCode;
    private String responseBody;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
