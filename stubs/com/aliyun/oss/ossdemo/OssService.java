package com.aliyun.oss.ossdemo;

import com.alibaba.sdk.android.oss.OSS;

/**
 * Stand-in for the OSS SDK sample's OssService. The OSS server cannot be had and the callers'
 * OSSClient names its fixed host, so each upload goes to the server stand-in instead (see
 * PauseableUploadTask); the OnUploadListener set last hears the progress and the object key.
 */
public class OssService {

    public interface OnUploadListener {
        void onUploading(int progress);

        void onUploadSuccess(String object);

        void onUploadFailure();
    }

    OnUploadListener onUploadListener;

    public OssService(OSS oss, String bucket) {
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public void asyncPutImage(String object, String localFile) {
        asyncMultiPartUpload(object, localFile);
    }

    public PauseableUploadTask asyncMultiPartUpload(String object, String localFile) {
        PauseableUploadTask task = new PauseableUploadTask(this, object, localFile);
        new Thread(task).start();
        return task;
    }
}
