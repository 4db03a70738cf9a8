/*
 * Uploads one or more local files to an Aliyun OSS bucket and reports either the joined result
 * URLs or the first failure through OnUploadFileEvent. init builds an OSS client backed by an STS
 * token getter. The constructor then fixes an object-key prefix from the file type and bucket.
 * uploadPicture starts one asyncPutImage per path, each with its own listener. All listeners share
 * the counters, the URL buffer and the loading dialog, so a new batch should start only after the
 * previous one has finished. setOnUploadFileEvent must be called before uploading, or no results
 * are delivered.
 */
package com.elmebex.zhilubaby.file;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.aliyun.oss.ossdemo.OssService;
import com.aliyun.oss.ossdemo.STSGetter;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.constant.RequestURL;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import com.pelroria.commonlibrary.http.AppServer;

public class UploadFileUtil extends OssService {

    /**
     * Key prefix, built once by getImgFile in the constructor and reused for every upload from
     * this instance.
     */
    private StringBuffer mUrl = new StringBuffer();
    private OnUploadFileEvent onUploadFileEvent;
    private LoadDialog mDialog;
    private Context mContext = null;
    /**
     * picCount and failCount count finished uploads in the current batch. They return to zero only
     * once their sum reaches the batch size.
     */
    private int picCount = 0;
    private int failCount = 0;
    private StringBuffer mPics = new StringBuffer();
    private String mBucket;
    private boolean isShowDialog = true;
    
    /**
     * onUploadFailure receives the number of files that had succeeded when the first failure
     * arrived. onUploadSuccess receives the URLs joined with ";".
     */
    public interface OnUploadFileEvent{
    	public void onUploadFailure(int uploadedCount);
    	public void onUploadSuccess(String pic);
    }
	
	private UploadFileUtil(Context context, OSS oss, String buckets, FileType fileType, boolean isShowDialog) {
		super(oss, buckets);
		mContext = context;
        mBucket = buckets;
        this.isShowDialog = isShowDialog;
		getImgFile(buckets, fileType);
	}
	
	public static UploadFileUtil init(Context context, String buckets,FileType fileType){
		return init(context, buckets, fileType, true);
	}
	
	/**
	 * Builds the client with 15-second connection and socket timeouts, at most 5 concurrent
	 * requests and up to 2 retries per request.
	 */
	public static UploadFileUtil init(Context context, String buckets,FileType fileType, boolean isShowDialog){
		STSGetter STSGetter = new STSGetter("https://app.example/webapp/ossTokenHolder/getOSSTenken");
		 ClientConfiguration conf = new ClientConfiguration();
		 conf.setConnectionTimeout(15 * 1000); // 连接超时
		 conf.setSocketTimeout(15 * 1000); // socket超时
		 conf.setMaxConcurrentRequest(5); // 最大并发请求数
		 conf.setMaxErrorRetry(2);
		 OSS oss = new OSSClient(DemoApplication.getInstance(), AppServer.url("https://oss-cn-beijing.aliyuncs.com"), STSGetter, conf);
		return new UploadFileUtil(context, oss, buckets,fileType,isShowDialog);
	}
	
	public UploadFileUtil uploadPicture(String filePath){
		List<String> files = new ArrayList<>();
		files.add(filePath);
		return uploadPicture(files);
	}
	
	public UploadFileUtil uploadPicture(final List<String> filePath){
		if(isShowDialog){
			// Every bucket shows the same message; the branches differ only in which bucket they
			// test.
			if (mBucket.equals("market-img")) {// 图片
				showMsgDialog(mContext, "正在上传...");
			} else if (mBucket.equals("market-video")) {// 视频
				showMsgDialog(mContext, "正在上传...");
			} else {
				showMsgDialog(mContext, "正在上传...");
			}
		}
		
		for (int i = 0; i < filePath.size(); i++) {
			setOnUploadListener(new OssService.OnUploadListener() {
                @Override
                public synchronized void onUploadSuccess(String signalImg) {
                	// Image and video keys get their bucket's host prefixed to form a full URL.
                	// Any other bucket reports the bare object key.
                	if (mBucket.equals("market-img")) {// 图片
                		signalImg = AppServer.url("http://market-img.oss-cn-beijing.aliyuncs.com/")+ signalImg;
                	} else if (mBucket.equals("market-video")) {// 视频
                		signalImg = AppServer.url("http://market-video.oss-cn-beijing.aliyuncs.com/")+ signalImg;
                	} 
                    picCount++;
                    // Only the last success reports, and only if no file failed. URLs are joined in
                    // completion order, not list order, e.g. "a;b;c" with no trailing ";".
                    if (picCount + failCount == filePath.size()) {
                    	try {
                        mPics.append(signalImg);
                        if(null != onUploadFileEvent && failCount == 0){
                        	onUploadFileEvent.onUploadSuccess(mPics.toString());
                        }
                    	} catch (Exception e) {
                    		e.printStackTrace();
                    	} finally {
                    		// mDialog is non-null here because uploadPicture called showMsgDialog
                    		// whenever isShowDialog is true.
                    		if(isShowDialog){
                    			mDialog.dismiss();
                    		}
                    		mPics.setLength(0);
                    		picCount = 0;
                    		failCount = 0;
                    	}
                    } else {
                    	// Earlier successes get a trailing ";", while the final one is appended
                    	// bare.
                    	mPics.append(signalImg + ";");
                    }
                }

                @Override
                public synchronized void onUploadFailure() {
                	// The first failure reports. The counters reset once every file in the batch
                	// has finished.
                	failCount++;
                	try {
                		// Only the first failure in a batch is reported. For example, with 3
                		// files, one success followed by a failure calls onUploadFailure(1), and
                		// later failures stay silent.
                		if(null != onUploadFileEvent && failCount == 1){
                			onUploadFileEvent.onUploadFailure(picCount);
                        }
                	} catch (Exception e) {
                		e.printStackTrace();
                	} finally {
                		if (picCount + failCount == filePath.size()) {
                			mPics.setLength(0);
                			picCount = 0;
                			failCount = 0;
                		}
                		// Unlike the success path, the dialog is dismissed on every failure, even
                		// while other files are still uploading.
                		if(isShowDialog){
                			mDialog.dismiss();
                		}
                	}
                }
                
                
                @Override
                public void onUploading(int progress) {
                	
                }
			});
			// Object key is prefix + random UUID + "." + extension, so "/sdcard/a.jpg" becomes
			// prefix + uuid + ".jpg". A path with no usable extension puts the whole path after
			// the dot.
			asyncPutImage(mUrl.toString() + UUID.randomUUID() + "." + getExtensionName(filePath.get(i)) , filePath.get(i));
		}
		
		return this;
	}
	
	private void showToast(final String msg){
		 ThreadUtil.runUIThread(new Runnable() {
			@Override
			public void run() {
				Utils.showToast(msg);
			}
		});
	}
	
	 /**
	  * Returns the text after the last dot, so "a.b.png" gives "png". For null, empty input, no
	  * dot, or a trailing dot such as "file.", it returns the input unchanged.
	  */
	 public String getExtensionName(String filename) {
	        if ((filename != null) && (filename.length() > 0)) {
	            int dot = filename.lastIndexOf('.');
	            if ((dot >-1) && (dot < (filename.length() - 1))) {
	                return filename.substring(dot + 1);
	            }
	        }
	        
	        return filename;
	    }
	 
	 public void setOnUploadFileEvent(OnUploadFileEvent onUploadFileEvent){
		 this.onUploadFileEvent = onUploadFileEvent;
	 }
 
    /**
     * CHATIMGTYPE uses the same HEADIMGURL base as head images. For example, HEADIMGTYPE with
     * "market-img" yields HEADIMGURL + "image/". A null fileType adds no base, and a null bucket
     * throws.
     */
    private void getImgFile(String buckets, FileType fileType) {
        if (fileType == FileType.HEADIMGTYPE) {
            mUrl.append(RequestURL.HEADIMGURL);
        } else if (fileType == FileType.DYNAMICIMGTYPE) {
            mUrl.append(RequestURL.DYNAMICIMGURL);
        } else if (fileType == FileType.CHATIMGTYPE) {
            mUrl.append(RequestURL.HEADIMGURL);
        }
        
        if (buckets.equals("market-img")) {// 图片
            mUrl.append("image/");
        } else if (buckets.equals("market-video")) {// 视频
            mUrl.append("video/");
        } else {
            mUrl.append("other/");
        }
    }
 
    /**
     * Reuses a single dialog per instance, so the context passed on the first call owns it and
     * later calls only change its text.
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

}
