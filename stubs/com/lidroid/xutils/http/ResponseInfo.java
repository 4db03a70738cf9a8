package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo: what a successful request of HttpUtils gave (the body
 * text, or the downloaded file).
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
