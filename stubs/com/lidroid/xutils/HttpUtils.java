/*
 * Each call runs on a new thread, and copy posts onLoading after every buffer it reads. Exactly
 * one onSuccess or onFailure follows: an IOException becomes an HttpException with code 0, and any
 * status of 300 or above becomes one with that status.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.pelroria.commonlibrary.http.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils 2's HttpUtils: sends a form request or downloads a file over HTTP on a
 * worker thread and reports to the RequestCallBack on the main thread. The server setting
 * (AppServer) takes the place of each URL's scheme and host.
 */
public class HttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    conn.setRequestMethod(method.name());
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write((params == null ? "" : params.toFormBody()).getBytes("UTF-8"));
                    out.close();
                    checkStatus(conn);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(conn, body, callBack);
                    succeed(callBack, body.toString("UTF-8"));
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(0, e.toString(), e));
                }
            }
        }).start();
    }

    /**
     * autoResume: a part already in target is kept and only the rest is asked for (HTTP Range).
     */
    public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // autoRename is ignored in this stub, which always writes to target as given. In xUtils it
        // renames the downloaded file after the file name that the server's response gives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    HttpURLConnection conn = open(url);
                    long have = autoResume && file.exists() ? file.length() : 0;
                    if (have > 0) {
                        conn.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    checkStatus(conn);
                    OutputStream out = new FileOutputStream(file, conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);
                    try {
                        copy(conn, out, callBack);
                    } finally {
                        out.close();
                    }
                    succeed(callBack, file);
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(0, e.toString(), e));
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppServer.url(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    private static void checkStatus(HttpURLConnection conn) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code, conn.getResponseMessage(), null);
        }
    }

    private static void copy(HttpURLConnection conn, OutputStream out, final RequestCallBack<?> callBack) throws IOException {
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        try {
            byte[] buf = new byte[8192];
            long current = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                current += n;
                final long done = current;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, done, false);
                    }
                });
            }
        } finally {
            in.close();
        }
    }

    private static <T> void succeed(final RequestCallBack<T> callBack, final T result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
