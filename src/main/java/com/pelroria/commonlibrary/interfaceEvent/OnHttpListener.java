/*
 * Success and error callbacks for an HTTP request, keyed by string tags.
 */
package com.pelroria.commonlibrary.interfaceEvent;

public interface OnHttpListener {
    public void onSuccess(String banTypeBase, String ban, Object data);

    public void onError(String banTypeBase, int typeBase, String ban);
}
