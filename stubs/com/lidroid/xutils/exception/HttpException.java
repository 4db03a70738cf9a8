package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException: why a request of HttpUtils failed (the HTTP status, or 0
 * when no answer came).
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
