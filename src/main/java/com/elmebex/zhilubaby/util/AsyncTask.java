package com.elmebex.zhilubaby.util;

/**
 * Holder of the answer type the legacy workplace screens name as AsyncTask.Status.
 */
public class AsyncTask {

    public static class Status extends com.elmebex.zhilubaby.bean.Status {
    }
}
