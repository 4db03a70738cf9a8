/*
 * Uploads one or more local files to an Aliyun OSS bucket and reports back either one joined URL
 * string or a failure count. init builds an OSSClient with STS-fetched credentials, and the
 * constructor fixes an object key prefix from the file type and bucket. uploadPicture starts
 * asynchronous puts under random UUID keys and installs a listener whose callbacks count successes
 * and failures. Results are posted through HandlerUtils into onHandleMessage, which forwards them
 * to the caller's OnUploadFileEvent. The counters and result lists are instance state shared by
 * all callbacks of a batch, so a new batch on the same instance mixes with one still running.
 */
package com.pelroria.commonlibrary.utils;

import android.content.Context;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.alioss.OssService;
import com.pelroria.commonlibrary.entity.alioss.STSGetter;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadFileUtil extends OssService implements HandlerUtils.OnHandlerListener {

    /**
     * Endpoint from which STSGetter fetches temporary credentials for every client built by init.
     */
    public static final String SERVER_STS = "http://203.0.113.10/com.example.uba.webapp/ossTokenHolder/getOSSTenken";
    public static final String endPoint = "http://oss-cn-beijing.aliyuncs.com";
    /**
     * The date part comes from getNowData, evaluated once when the class initialises, so these
     * folder prefixes stay fixed for the life of the process.
     */
    public static final String HEADIMGURL = "user_head/" + CommonApplcation.getInstance_2().getNowData() + "/";
    public static final String CHATIMGURL = "chat_img/" + CommonApplcation.getInstance_2().getNowData() + "/";
    public static final String DYNAMICIMGURL = "dynamic_img/" + CommonApplcation.getInstance_2().getNowData() + "/";
    /**
     * Public roots prepended to object keys when the success string is built; which one is used
     * depends on the bucket name.
     */
    public static final String imgRootURL = "http://market-img.oss-cn-beijing.aliyuncs.com/";
    public static final String videoRootURL = "http://market-video.oss-cn-beijing.aliyuncs.com/";
    /**
     * Object key prefix, made of a type folder plus a bucket folder and filled by getImgFile.
     */
    private StringBuffer mUrl = new StringBuffer();
    /**
     * Receives results in onHandleMessage; while it is null, finished uploads are reported to no
     * one.
     */
    private OnUploadFileEvent onUploadFileEvent;
    private Context mContext = null;
    /**
     * Successes and failures counted for the current batch; their sum is compared with the batch
     * size to detect that all files have finished.
     */
    private int picCount = 0;
    private int failCount = 0;
    private StringBuffer mPics = new StringBuffer();
    private boolean isShowDialog = true;
    private LoadDialog mDialog;
    /**
     * Message codes that tell onHandleMessage whether msg.obj holds the joined URL string or the
     * success count.
     */
    private final int SUCCESS = 0x0000;
    private final int ERROR = 0x0001;
    private HandlerUtils mHandler;
    /**
     * Parallel lists: the entry at index j of urlPathList is the object key uploaded from the
     * local path at index j of uploadFilePathList.
     */
    private List<String> urlPathList = new ArrayList<String>();
    private List<String> uploadFilePathList = new ArrayList<String>();
    private String mBucket;

    private UploadFileUtil(Context context, OSS oss, String bucket, FileType fileType, boolean isShowDialog) {
        super(oss, bucket);
        mContext = context;
        this.mBucket = bucket;
        this.isShowDialog = isShowDialog;
        getImgFile(bucket, fileType);
        // Registers this object as the receiver, so messages sent from upload callbacks arrive in
        // onHandleMessage.
        mHandler = HandlerUtils.getInstance().setOnHandlerListener(this);

    }

    /**
     * Same as the four-argument form, with the progress dialog shown.
     */
    public static UploadFileUtil init(Context context, String bucket, FileType fileType) {
        return init(context, bucket, fileType, true);
    }

    /**
     * Builds a fresh client on each call, with 15-second timeouts, at most 5 concurrent requests
     * and up to 2 retries per failed request.
     */
    public static UploadFileUtil init(Context context, String bucket, FileType fileType, boolean isShowDialog) {
        STSGetter credentialProvider = new STSGetter(SERVER_STS);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次

        // The client is built with the application instance rather than the caller's context.
        OSS oss = new OSSClient(CommonApplcation.getInstance_2(), AppServer.url(endPoint), credentialProvider, conf);

        return new UploadFileUtil(context, oss, bucket, fileType, isShowDialog);
    }

    public UploadFileUtil uploadPicture(String filePath) {
        List<String> filePaths = new ArrayList<String>();
        filePaths.add(filePath);
        return uploadPicture(filePaths);
    }

    public UploadFileUtil uploadPicture(final List<String> filePath) {
        // All three branches currently show the same text.
        if (isShowDialog) {
            if (mBucket.equals("market-img")) {
                showMsgDialog(mContext, "正在上传...");
            } else if (mBucket.equals("market-video")) {
                showMsgDialog(mContext, "正在上传...");
            } else {
                showMsgDialog(mContext, "正在上传...");
            }
        }

        // "market-img" and "market-im" map to the image root; any other bucket, including
        // "market-video", maps to the video root.
        String url = imgRootURL;
        if (mBucket.equals("market-img") || mBucket.equals("market-im")) {
            url = imgRootURL;
        } else {
            url = videoRootURL;
        }
        for (int i = 0; i < filePath.size(); i++) {
            // The key is the folder prefix, a random UUID and the file's extension; for example,
            // "/sd/a.jpg" becomes prefix + uuid + ".jpg", while a path without a dot has the whole
            // path used as its extension.
            asyncPutImage(mUrl.toString() + UUID.randomUUID() + "." + getExtensionName(filePath.get(i)), filePath.get(i));
        }

        // The root is passed through AppServer.url before being joined with each returned key.
        final String urlRoot = AppServer.url(url);
        setOnUploadListener(new OnUploadListener() {
            @Override
            public void onUploading(int percent) {
            }

            @Override
            public synchronized void onUploadSuccess(String url, String uploadFilePath) {
                // Callbacks may arrive in any order and at once, from the OSS client's threads, so
                // each URL is stored beside its local path and put back in input order below.
                uploadFilePathList.add(uploadFilePath);
                urlPathList.add(url);
                picCount++;
                StringBuffer uploadUrl = new StringBuffer();
                // Runs once every file has finished, and reports only when none failed. URLs are
                // joined in input order with ";" and no trailing separator. For example, [a.jpg, b.jpg] gives
                // "root/keyA;root/keyB".
                if (picCount + failCount == filePath.size()) {
                    // Each input path is matched to the first stored entry with the same path, so
                    // duplicate inputs all reuse that first entry's URL.
                    for (int i = 0; i < filePath.size(); i++) {
                        for (int j = 0; j < uploadFilePathList.size(); j++) {
                            if (uploadFilePathList.get(j).equals(filePath.get(i))) {
                                if (i != filePath.size() - 1) {
                                    uploadUrl.append(urlRoot + urlPathList.get(j) + ";");
                                } else {
                                    uploadUrl.append(urlRoot + urlPathList.get(j));
                                }
                                break;
                            }
                        }
                    }
                    try {
                        if (failCount == 0) {
                            // The joined string travels as msg.obj and reaches
                            // OnUploadFileEvent.onUploadSuccess on the handler's side.
                            mHandler.putWhat(SUCCESS).put(uploadUrl.toString()).send();
                        }
                        if (BaseUtils.isListNotEmpty(uploadFilePathList) && uploadFilePathList == null) {
                            uploadFilePathList.clear();
                        }
                        if (BaseUtils.isListNotEmpty(filePath) && filePath == null) {
                            filePath.clear();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // mDialog exists here because showMsgDialog created it when isShowDialog
                        // was set.
                        if (isShowDialog) {
                            mDialog.dismiss();
                        }
                        // Resets the counters and result lists so the batch is treated as finished.
                        mPics.setLength(0);
                        picCount = 0;
                        failCount = 0;
                        uploadFilePathList.clear();
                        urlPathList.clear();
                        return;
                    }
                }
            }

            @Override
            public synchronized void onUploadFailure() {
                failCount++;
                try {
                    // The first failure reports how many files had succeeded before it. The
                    // counters and result lists reset once every file in the batch has finished.
                    if (failCount == 1) {
                        // The success count is boxed as an Integer, which onHandleMessage casts
                        // back before passing it on.
                        mHandler.putWhat(ERROR).put(picCount).send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (picCount + failCount == filePath.size()) {
                        mPics.setLength(0);
                        picCount = 0;
                        failCount = 0;
                        uploadFilePathList.clear();
                        urlPathList.clear();
                    }
                    // Dismissed on every failure, even while other files in the batch are still
                    // uploading.
                    if (isShowDialog) {
                        mDialog.dismiss();
                    }
                    return;
                }
            }

        });
        return this;
    }

    private void showToast(final String msg) {
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                BaseUtils.showToast(msg);
            }
        });
    }

    /**
     * 
     * Get the extension name of the file. Do not contain "."
     * 
     * @param filename
     *            File Name
     * @return File Extension
     */
    public String getExtensionName(String filename) {
        // Returns the text after the last dot: "a.b.png" gives "png". If there is no dot, or the
        // dot is the last character, as in "file.", the whole name comes back unchanged; null and
        // "" are returned as given.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public void setOnUploadFileEvent(OnUploadFileEvent onUploadFileEvent) {
        this.onUploadFileEvent = onUploadFileEvent;
    }

    /**
     * Implemented by callers of setOnUploadFileEvent. onUploadSuccess gets the ";"-joined URLs and
     * runs only for a batch with no failures. onUploadFailure gets the success count at the first
     * failure.
     */
    public interface OnUploadFileEvent {

        /**
         * 
         * 上传成功
         */
        void onUploadSuccess(String url);

        /**
         * 
         * 上传失败
         */
        void onUploadFailure(int errCount);

    }

    /**
     * 得到上传图片文件
     */
    private void getImgFile(String bucket, FileType fileType) {
        // A file type other than the three listed adds no type folder, so the key starts directly
        // with the bucket folder.
        if (fileType == FileType.HEADIMGTYPE) {
            mUrl.append(HEADIMGURL);
        } else if (fileType == FileType.DYNAMICIMGTYPE) {
            mUrl.append(DYNAMICIMGURL);
        } else if (fileType == FileType.CHATIMGTYPE) {
            mUrl.append(CHATIMGURL);
        }
        // For example, HEADIMGTYPE with "market-img" gives "user_head/<date>/image/", and an
        // unknown bucket ends in "other/".
        if (bucket.equals("market-img")) {
            mUrl.append("image/");
        } else if (bucket.equals("market-video")) {
            mUrl.append("video/");
        } else if (bucket.equals("market-im")) {
            mUrl.append("chat/");
        } else {
            mUrl.append("other/");
        }
    }

    /**
     * Creates the dialog once with the first context given; later calls only change its text and
     * show it again if it is hidden.
     */
    public LoadDialog showMsgDialog(Context context, String msg) {
        if (mDialog == null) {
            mDialog = new LoadDialog(context).initLoad().setText(msg);
            mDialog.setCanceledOnTouchOutside(false);
        } else {
            mDialog.setText(msg);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }

    @Override
    public void onHandleMessage(Message msg) {
        // msg.obj is a String for SUCCESS and an Integer for ERROR, matching what the upload
        // callbacks put.
        int what = msg.what;
        if (onUploadFileEvent != null) {
            if (what == SUCCESS) {
                onUploadFileEvent.onUploadSuccess(msg.obj.toString());
            } else if (what == ERROR) {
                onUploadFileEvent.onUploadFailure((Integer) msg.obj);
            }
        }

    }

}
