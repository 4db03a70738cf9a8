package com.aliyun.oss.ossdemo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.http.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the OSS SDK sample's PauseableUploadTask: one upload of a local file, run on a
 * worker thread. It POSTs the file's bytes to the server stand-in at
 * the server setting (AppServer) + /webapp/upload/ + object key, which stores them and answers
 * {"responseCode":0,"responseBody":stored URL}; then the OssService's listener hears
 * onUploadSuccess(object key), or onUploadFailure.
 */
public class PauseableUploadTask implements Runnable {

    private final OssService service;
    private final String object;
    private final String localFile;

    PauseableUploadTask(OssService service, String object, String localFile) {
        this.service = service;
        this.object = object;
        this.localFile = localFile;
    }

    @Override
    public void run() {
        boolean stored;
        try {
            stored = upload();
        } catch (IOException e) {
            stored = false;
        }
        OssService.OnUploadListener listener = service.onUploadListener;
        if (listener == null) {
            return;
        }
        if (stored) {
            listener.onUploadSuccess(object);
        } else {
            listener.onUploadFailure();
        }
    }

    /**
     * Unlike the SDK sample's task, which uploads in parts to OSS and can be paused, this one
     * sends the whole file in one POST and offers no pause or resume.
     */
    private boolean upload() throws IOException {
        File file = new File(localFile);
        HttpURLConnection conn = (HttpURLConnection) new URL(AppServer.get() + "/webapp/upload/" + object).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(file.length());
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        InputStream in = new FileInputStream(file);
        OutputStream out = conn.getOutputStream();
        try {
            byte[] buf = new byte[8192];
            long sent = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                sent += n;
                OssService.OnUploadListener listener = service.onUploadListener;
                if (listener != null) {
                    listener.onUploading((int) (sent * 100 / file.length()));
                }
            }
        } finally {
            in.close();
            out.close();
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return false;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream answer = conn.getInputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = answer.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        } finally {
            answer.close();
        }
        JSONObject envelope = JSON.parseObject(body.toString("UTF-8"));
        return envelope != null && envelope.getIntValue("responseCode") == 0 && envelope.getString("responseBody") != null;
    }
}
