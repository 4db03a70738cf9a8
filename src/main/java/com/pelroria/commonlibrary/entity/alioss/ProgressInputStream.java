/*
 * Wraps a stream, counts bytes as they are read and reports progress to an OSS callback about
 * every one percent of a known total. Only read() and close() are overridden, so the default bulk
 * reads in InputStream pass byte by byte through read() and are counted too.
 */
package com.pelroria.commonlibrary.entity.alioss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * description: 获得反馈进度的IO类
 */
public class ProgressInputStream extends InputStream {

    private InputStream stream;
    private OSSProgressCallback progressCallback;
    private long currentSize=0;
    private long totalSize;
    /**
     * Number of bytes between callbacks. It stays 1 when totalSize is 100 or less, so every byte
     * reports.
     */
    private long step=1;

    public ProgressInputStream(InputStream stream, OSSProgressCallback progressCallback, long totalSize) {
        this.stream = stream;
        this.progressCallback = progressCallback;
        this.totalSize = totalSize;
        if (totalSize >100){
            // Integer division: a totalSize of 1050 gives a step of 10, so callbacks fire at 10,
            // 20 and so on up to 1050. For 1055 the last callback fires at 1055 through the
            // equality check in read.
            step= totalSize/100;
        }
    }

    @Override
    public int read() throws IOException {
        int result = stream.read();
        // At end of stream, -1 is returned without counting or reporting.
        if (result == -1) {
            return result;
        }
        currentSize++;

        if (currentSize % step ==0 || currentSize== totalSize){
            // The request argument is passed as null. currentSize keeps counting past totalSize if
            // the stream is longer than stated.
            progressCallback.onProgress(null,currentSize,totalSize);
        }

        return result;
    }

    @Override
    public void close() throws IOException {
        // Closes the wrapped stream; no final progress call is made here.
        stream.close();
    }
}
