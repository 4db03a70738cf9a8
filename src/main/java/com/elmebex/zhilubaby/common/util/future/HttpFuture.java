package com.elmebex.zhilubaby.common.util.future;

import com.loopj.android.http.RequestHandle;

/**
 * The pending request that HttpUtil.sendRequest started.
 */
public class HttpFuture {
    private final RequestHandle handle;

    public HttpFuture(RequestHandle handle) {
        this.handle = handle;
    }
}
