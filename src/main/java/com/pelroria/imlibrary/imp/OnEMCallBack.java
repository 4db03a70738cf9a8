/*
 * Callback like EMCallBack whose methods also receive an object supplied by the caller.
 */
package com.pelroria.imlibrary.imp;

public interface OnEMCallBack {

    void onSuccess(Object object);

    void onError(int i, String s, Object object);

    void onProgress(int i, String s, Object object);

}
