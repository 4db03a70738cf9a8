/*
 * Lets a user attach a company video to an enterprise-archive record, preview it, and move on to
 * the image step. The record arrives as a serializable extra. Its video URL decides whether the
 * upload area or the thumbnail with a play button is shown, and each change is written back to a
 * per-user cache entry. Picking a video starts a worker thread that saves a frame as a JPEG, then
 * uploads the video to one OSS bucket. A main-thread handler uploads the thumbnail only after the
 * video succeeds, and only then stores both URLs. The shared MediaHelp player follows the
 * activity's pause, resume and destroy calls.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.aliyun.oss.ossdemo.OssService;
import com.aliyun.oss.ossdemo.STSGetter;
import com.android.video.widget.MediaHelp;
import com.android.video.widget.VideoPlayCallback;
import com.android.video.widget.VideoSuperPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.FileUtil;
import com.elmebex.zhilubaby.widget.DialogUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Description : 编辑企业VCR
 */
public class EditCompanyVcrActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    private TitleLayout6 tl_title;
    private ImageView iv_play, iv_video_img;
    private Context mContext;
    private VideoSuperPlayer videoSuperPlayer;
    private Button bt_next;
    private TextView et_vcr_content;
    private View iv_video; // 上传点击事件

    /**
     * Handler codes for the thumbnail upload result; they must stay distinct from the literal
     * codes 0, 1, 2 and -1 that the same handler also checks.
     */
    protected int PIC_UPLOAD_SUCCESS = 3;
    protected int PIC_UPLOAD_FAILURE = 4;
    private LoadDialog loadDialog;
    // 本地选择视频地址
    private String videoPath;
    /**
     * Filled by the video upload success callback just before it posts code 0, so it already holds
     * the video URL when the later thumbnail-success message saves it.
     */
    protected String endVideoPath;
    protected String endVideoImgPath;
    /**
     * Assigned at the start of createVideoFrame, before any capture work, so after a failed
     * capture it can still point at an empty file; callers check its length, not just null.
     */
    private File videoThumbnailFile;
    private EnterpriseArchivesCreateEntity cachedata;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_company_vcr);

        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.getRightText().setText("删除视频");
        bt_next = (Button) findViewById(R.id.bt_next);
        iv_video = findViewById(R.id.iv_video);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_video_img = (ImageView) findViewById(R.id.iv_video_img);
        videoSuperPlayer = (VideoSuperPlayer) findViewById(R.id.v_player);

        et_vcr_content = (EditText) findViewById(R.id.et_vcr_content);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle("企业VCR");

        // 获取传过来的数据
        cachedata = (EnterpriseArchivesCreateEntity) getIntent().getSerializableExtra("data");
        // 初始化显示数据
        if (cachedata != null && cachedata.getVcrUrl() != null && !"".equals(cachedata.getVcrUrl())) {
            iv_video_img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(cachedata.getVcrPicUrl(), iv_video_img);
            iv_video.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_video_img.setVisibility(View.GONE);
            iv_video.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
        }
        et_vcr_content.setText(cachedata.getVcrContent());

    }

    @Override
    protected void initListener() {
        bt_next.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_play.setOnClickListener(this);

        tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {

            @Override
            public void onRightTextClick(TextView tv_right) {
                // Deleting clears both URLs together, so the record never keeps a thumbnail
                // without its video, then saves and restores the empty upload state.
                if (cachedata != null && cachedata.getVcrUrl() != null && !"".equals(cachedata.getVcrUrl())) {
                    cachedata.setVcrUrl(null);
                    cachedata.setVcrPicUrl(null);
                    // The key is the user's phone plus a fixed file name; every save in this file
                    // uses the same key, so each write replaces one cached record.
                    CacheUtils.setData(mContext, cachedata, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
                    iv_video_img.setVisibility(View.GONE);
                    iv_video.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "尚未上传视频!");
                }
            }
        });
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    public void onPause() {
        MediaHelp.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        MediaHelp.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaHelp.resume();
    }

    /**
     * Set true once the picker is launched and false when playback starts; it only decides whether
     * a missing result URI shows an error toast.
     */
    private boolean isChoose;

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                if (cachedata != null && cachedata.getVcrUrl() != null && !"".equals(cachedata.getVcrUrl())) {
                    // Releasing the shared MediaHelp instance first stops any earlier playback
                    // before the same instance is handed to loadAndPlay for the remote URL.
                    isChoose = false;
                    MediaHelp.release();
                    videoSuperPlayer.setVisibility(View.VISIBLE);
                    videoSuperPlayer.loadAndPlay(MediaHelp.getInstance(), cachedata.getVcrUrl(), 0, false);
                    videoSuperPlayer.setVideoPlayCallback(new VideoPlayCallback(mContext, iv_play, videoSuperPlayer, new VideoBean(cachedata.getVcrUrl())));
                }
                break;

            case R.id.bt_next:
            	if (check()) {
                	// Only the text is copied here; the video fields were already saved when the
                	// uploads finished or the video was deleted.
                	cachedata.setVcrContent(et_vcr_content.getText().toString());
                	CacheUtils.setData(mContext, cachedata, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
                	EditCompanyImgActivity.actionStart(this, cachedata);
                	finish();
				}
                break;

            case R.id.iv_video:
                // 开启选择本地视频
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult matches to recognise this picker
                // result.
                startActivityForResult(intent, 1);
                isChoose = true;
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick (result not OK) or a null intent returns silently; only a missing URI
        // after a real pick reports an error.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    if (isChoose) {
                        ToastUtil.showToast(mContext, "获取视频文件失败！");
                    }
                    return;
                } else {
                    // The content URI is turned into a file path because the size check, the frame
                    // capture and the upload below all need a path.
                    videoPath = FileUtil.getRealFilePath(mContext, uri);
                    if (videoPath != null) {
                        File file2 = new File(videoPath);
                        if (file2.exists()) {
                            // Integer division truncates to whole megabytes, so a 30.9 MB file
                            // gives 30 and passes, while a 31 MB file gives 31 and is rejected.
                            if (file2.length() / (1024 * 1024) > 30) {
                                ToastUtil.showToast(mContext, "视频大小不能超过30M！");
                            } else {
                                loadDialog = DialogUtils.showLoadingDialog(mContext, "正在上传视频");
                                // Frame capture and the upload calls run off the main thread;
                                // results come back only as handler messages, which then touch the
                                // views.
                                new Thread() {
                                    public void run() {
                                        createVideoFrame(videoPath, FileUtil.getSDPath() + "/" + UUID.randomUUID() + ".jpg");
                                        // If the capture failed, the file is missing or empty, so
                                        // no upload starts; the -1 message posted by
                                        // createVideoFrame dismisses the dialog instead.
                                        if (videoThumbnailFile != null && videoThumbnailFile.length() > 0) {
                                            uploadVideo();
                                        }
                                    }

                                    ;
                                }.start();
                            }
                        } else {
                            ToastUtil.showToast(mContext, "视频文件不存在！");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "获取视频文件路径失败！");
                    }
                }
            }
        }

    }

    private void uploadVideo() {
        // The object name is the last path segment, e.g. "/storage/DCIM/a.mp4" gives "a.mp4", so
        // two picks of files with the same name reuse the same object name.
        int i = videoPath.lastIndexOf('/');
        String objectName = videoPath.substring(i + 1);
        OssService ossService = initOSS("https://oss-cn-beijing.aliyuncs.com", "market-video");
        ossService.asyncPutImage(objectName, videoPath);
        ossService.setOnUploadListener(new OssService.OnUploadListener() {

            @Override
            public void onUploading(int percent) {

            }

            @Override
            public void onUploadSuccess(String name) {
                // The public URL is stored in a field rather than the message, and is only saved
                // to the record after the thumbnail upload also succeeds.
                endVideoPath = "http://market-video.oss-cn-beijing.aliyuncs.com/" + name;//name文件上传后存储的名字
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onUploadFailure() {
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void uploadImg() {
        // 上传视频缩略图
        OssService ossService = initOSS("https://oss-cn-beijing.aliyuncs.com", "market-img");
        // The thumbnail's name comes from a random UUID, so each capture gets a fresh object name
        // in the image bucket.
        int i = videoThumbnailFile.getPath().lastIndexOf('/');
        String objectName = videoThumbnailFile.getPath().substring(i + 1);
        ossService.asyncPutImage(objectName, videoThumbnailFile.getPath());
        ossService.setOnUploadListener(new OssService.OnUploadListener() {
            @Override
            public void onUploading(int percent) {

            }

            @Override
            public void onUploadSuccess(String name) {
                name = "http://market-img.oss-cn-beijing.aliyuncs.com/" + name;
                Message msg = new Message();
                msg.what = PIC_UPLOAD_SUCCESS;
                // The full thumbnail URL travels in msg.obj; the handler both displays it and
                // saves it from there.
                msg.obj = name;
                handler.sendMessage(msg);

            }

            @Override
            public void onUploadFailure() {
                Message msg = new Message();
                msg.what = PIC_UPLOAD_FAILURE;
                handler.sendMessage(msg);

            }
        });
    }

    private OssService initOSS(String endpoint, String bucket) {
        // Credentials come from an STS token provider rather than fixed keys, and a new client is
        // built on every upload call.
        OSSCredentialProvider credentialProvider = new STSGetter("http://app.example/webapp/ossTokenHolder/getOSSTenken");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        return new OssService(oss, bucket);
    }

    /**
     * Created as a field, it is bound to the main thread's looper, so handleMessage can update
     * views even when posted from the worker thread or upload callbacks.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 0 (video uploaded) chains the thumbnail upload; the loading dialog stays open
            // until code 2, -1, 3 or 4 arrives.
            if (msg.what == 0) {
                uploadImg();
            } else if (msg.what == 1) {
                // 缩略图已生成，无需处理
            } else if (msg.what == -1) {
                ToastUtil.showToast(mContext, "视频缩略图生成失败！");
                loadDialog.dismiss();
            } else if (msg.what == 2) {
                ToastUtil.showToast(mContext, "视频上传失败！");
                loadDialog.dismiss();
            } else if (msg.what == PIC_UPLOAD_SUCCESS) {
                //显示缩略图
                loadDialog.dismiss();
                // Success shows the uploaded thumbnail, swaps the upload area for the play button
                // and then persists both URLs in one cache write.
                String imgUrl = (String) msg.obj;
                ImageLoader.getInstance().displayImage(imgUrl, iv_video_img);
                iv_video_img.setVisibility(View.VISIBLE);
                iv_video.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);

                /* ================ 保存数据 ================ */
                cachedata.setVcrPicUrl((String) msg.obj);
                // Both URLs are set only here, so a failure at either upload step leaves the
                // cached record's video fields unchanged.
                cachedata.setVcrUrl(endVideoPath);
                CacheUtils.setData(mContext, cachedata, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
                /* ========================================= */

            } else if (msg.what == PIC_UPLOAD_FAILURE) {
                ToastUtil.showToast(mContext, "视频缩略图上传失败！");
                loadDialog.dismiss();
            }

        }
    };

    /**
     * 截取视频首帧画面
     *
     * @param absoluteVideoFilePath 视频文件路径
     * @param absoluteNewFilePath   截图保存路径
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public void createVideoFrame(String absoluteVideoFilePath, String absoluteNewFilePath) {
        // The retriever is released in the finally block on every path, including thrown runtime
        // errors.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // The output file is created before the source is read, so a null frame still leaves an
        // empty file, which the length checks treat as failure.
        videoThumbnailFile = new File(absoluteNewFilePath);
        BufferedOutputStream bos = null;
        try {
            media.setDataSource(absoluteVideoFilePath);

            // The no-argument call lets the platform pick the frame; a null result means no frame
            // could be decoded and is reported with code -1.
            Bitmap bitmap = media.getFrameAtTime();
            bos = new BufferedOutputStream(new FileOutputStream(videoThumbnailFile));
            if (bitmap == null) {
                handler.sendEmptyMessage(-1);
            } else {
                // The frame is written as a JPEG at quality 100 and the bitmap is recycled right
                // after, since only the file is used from here on.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                bitmap.recycle();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Code 1 marks success and needs no handling; code -1 shows the capture-failure
                // toast and dismisses the loading dialog.
                if (videoThumbnailFile != null && videoThumbnailFile.length() > 0) {
                    handler.sendEmptyMessage(1);

                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        } finally {
            // The stream is closed here again because the exception paths skip the close inside
            // the try block.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	private boolean check() {
		return true;
	}

	/**
	 * Activity入口
	 * @param context   上下文
	 * @param cachedata 企业档案数据
     */
	public static void actionStart(Context context, EnterpriseArchivesCreateEntity cachedata) {

		// The extra key "data" must match the key initData reads, or the record arrives as null.
		Intent intent = new Intent(context, EditCompanyVcrActivity.class);
		intent.putExtra("data", cachedata);
		context.startActivity(intent);
	}
}
