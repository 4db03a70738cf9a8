/*
 * Declares success and error callbacks for a network request's outcome.
 */
package com.pelroria.commonlibrary.http;

public interface OnReqNetUtils {
    void onSuccess(String tag, String msg, Object data);

    void onError(int statusCode, String msg);
}
