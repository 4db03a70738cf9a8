/*
 * Uploads local files to the bucket given at construction. Each asyncPutImage builds a
 * PutObjectRequest with a progress callback and hands it to OSS.asyncPutObject, which returns at
 * once. The completion callbacks post success or failure to the main thread through mMainHandler.
 * Progress is not posted, so onUploading runs on whatever thread the SDK calls onProgress. The
 * listener field is read each time a callback fires, not when the put starts.
 */
package com.pelroria.commonlibrary.entity.alioss;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelroria.commonlibrary.utils.LogUtils;

/**
 * Puts local files into one OSS bucket and reports progress, success (object key and local file)
 * or failure to its OnUploadListener. Success and failure reach it on the main thread, after the
 * caller that started the puts has returned: callers set the listener once the puts are started.
 */
public class OssService {
    private static final String TAG = "OssService";
    private final OSS mOss;
    private final String mBucket;
    private OnUploadListener onUploadListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public OssService(OSS oss, String bucket) {
        this.mOss = oss;
        this.mBucket = bucket;
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public void asyncPutImage(final String object, final String localFile) {
        PutObjectRequest put = new PutObjectRequest(mBucket, object, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // totalSize must be above zero to avoid dividing by zero. The product is taken in
                // long before the cast, so large files don't overflow: 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                if (onUploadListener != null && totalSize > 0) {
                    onUploadListener.onUploading((int) (currentSize * 100 / totalSize));
                }
            }
        });
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The listener is read inside run, on the main thread, so a listener set after the
                // put started still gets the result.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onUploadListener != null) {
                            onUploadListener.onUploadSuccess(object, localFile);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Uses the client exception's message when there is one, otherwise the service
                // exception's raw message.
                LogUtils.e(TAG, "upload of " + localFile + " failed: "
                        + (clientException != null ? clientException.getMessage() : serviceException.getRawMessage()));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onUploadListener != null) {
                            onUploadListener.onUploadFailure();
                        }
                    }
                });
            }
        });
    }

    public interface OnUploadListener {
        void onUploading(int percent);

        /**
         * The url parameter receives the object key passed to asyncPutImage, not a full address.
         */
        void onUploadSuccess(String url, String uploadFilePath);

        void onUploadFailure();
    }
}
