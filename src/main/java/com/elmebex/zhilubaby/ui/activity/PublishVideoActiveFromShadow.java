/*
 * Lets the user pick a video, saves one of its frames as a JPEG thumbnail, and then publishes a
 * post by uploading the thumbnail, then the video, then sending the description and flags. The
 * steps are linked through the handler's message codes. The picker result starts a background
 * thread running createVideoFrame, which reports 1 or -1. The title's right text runs check, whose
 * thumbnail upload reports 3 or -2, the video upload reports 0 or 2, and 0 leads to
 * sendVideoActive. videoPath, videoThumbnailFile and resourceUrl carry state between these steps,
 * so the uploads must run in this order.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.util.FileUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布视频动态的Activity
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class PublishVideoActiveFromShadow extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    private final static String TAG = PublishVideoActiveActivity.class
            .getSimpleName();
    private Context mContext;// 上下文
    private EditText et_video_desc;// 视频描述
    private CheckBox cb_chanel;// 是否同步到频道
    private CheckBox cb_secret;
    private ImageView iv_video;// 添加视频按钮
    private TitleLayout5 tl_layout;// 标题栏
    /**
     * Filesystem path of the picked video, resolved from the picker's Uri; null until a pick
     * succeeds, and check refuses to publish while it is null.
     */
    private String videoPath;
    /**
     * Built across the two uploads as "thumbnailUrl;videoUrl", for example "a.jpg" and "b.mp4"
     * give "a.jpg;b.mp4".
     */
    private String resourceUrl;// 资源路径
    private LoadDialog mDialog;// 请求等待提示框
    /**
     * Set in onDestroy so that handler messages still arriving from the background thread or
     * upload callbacks are ignored.
     */
    private boolean mDestroyed;
    /**
     * Sent as the msgSource parameter; recomputed from the two checkboxes on every publish, so the
     * initial 1 only matters as the unchecked default.
     */
    private int msgSource = 1;// 内容的来源

    private RelativeLayout ll_asyn_chanel;// 布局
    private RelativeLayout ll_asyn_secret;// 布局
    /**
     * Written by createVideoFrame on a background thread and read by check and the handler; a
     * zero-length file counts as no thumbnail.
     */
    private File videoThumbnailFile;// 视频缩略图文件

    @Override
    protected void initView() {
        setContentView(R.layout.activity_publish_video_active_from_shadow);
        tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
        tl_layout.setTitle(R.string.title_publish_active);
        tl_layout.setRightText(R.string.title_complete);
        et_video_desc = (EditText) findViewById(R.id.et_video_desc);
        iv_video = (ImageView) findViewById(R.id.iv_video);

        ll_asyn_chanel = (RelativeLayout) findViewById(R.id.ll_asyn_chanel);
        ll_asyn_secret = (RelativeLayout) findViewById(R.id.ll_asyn_secret);
        cb_chanel = (CheckBox) findViewById(R.id.cb_chanel);
        cb_secret = (CheckBox) findViewById(R.id.cb_secret);
    }

    @Override
    protected void initData() {
        mContext = PublishVideoActiveFromShadow.this;
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the video picker started in processClick.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    videoPath = FileUtil.getRealFilePath(
                            PublishVideoActiveFromShadow.this, uri);
                    if (videoPath != null) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            // Integer division rounds the size down to whole megabytes, so a 10.9
                            // MB file gives 10 and is accepted, while an 11 MB file gives 11 and
                            // is rejected.
                            if (file.length() / (1024 * 1024) > 10) {
                                ToastUtil.showToast(mContext, "视频文件过大！");
                            } else {
                                // Frame extraction and JPEG encoding run off the main thread; the
                                // result comes back only through handler messages 1 or -1.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        createVideoFrame(
                                                videoPath,
                                                FileUtil.getSDPath()
                                                        + "/temp.jpg");
                                    }
                                }.start();
                            }
                        } else {
                            ToastUtil.showToast(mContext, "视频文件不存在！");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "获取视频文件路径失败！");
                    }
                } else {
                    ToastUtil.showToast(mContext, "获取视频文件失败！");
                }
            }

        }
    }

    /**
     * Decodes one frame of the video at pathfile and writes it as a full-quality JPEG to
     * frameImgPath, then sends message 1 if the file has content or -1 otherwise. The retriever is
     * released in the finally block even if reading the frame throws. The output file is opened
     * before the null check, so a null frame still leaves a file in place. Since this usually runs
     * on a worker thread, it must only touch the UI through handler.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public void createVideoFrame(String pathfile, String frameImgPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            media.setDataSource(pathfile);
            bitmap = media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        videoThumbnailFile = new File(frameImgPath);
        BufferedOutputStream MyFileStream = null;
        try {
            MyFileStream = new BufferedOutputStream(
                    new FileOutputStream(videoThumbnailFile));
            if (bitmap == null) {
                handler.sendEmptyMessage(-1);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, MyFileStream); // 画面压缩到指定的输出流
                MyFileStream.flush();
                MyFileStream.close();
                bitmap.recycle();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The length check makes the result depend on what actually reached disk, not just
                // on whether compress was called.
                if (videoThumbnailFile != null
                        && videoThumbnailFile.length() > 0) {
                    handler.sendEmptyMessage(1);

                } else {
                    handler.sendEmptyMessage(-1);
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        } finally {
            if (MyFileStream != null) {
                try {
                    MyFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 事件监听方法
     */
    @Override
    protected void initListener() {
        iv_video.setOnClickListener(this);
        ll_asyn_chanel.setOnClickListener(this);
        ll_asyn_secret.setOnClickListener(this);
        // The title's right text is the publish action.
        tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                check();
            }
        });
    }

    private void check() {
        // Cleared so each attempt builds resourceUrl from scratch through the thumbnail and video
        // uploads.
        resourceUrl = null;
        if (videoPath == null) {
            UIHelper.toast(mContext, "请上传要发布的视频");
        } else if ((videoThumbnailFile == null)
                || (videoThumbnailFile.length() == 0)) {
            UIHelper.toast(mContext, "获取视频缩略图失败");
        } else {
            uploadThumbnail();
        }
    }

    @Override
    protected void sendRequestAndHandleMsg() {
    }

    /**
     * 组装数据，发送数据
     */
    private void sendVideoActive() {
        // Runs only after both uploads have succeeded (message 0), when resourceUrl holds both
        // URLs. The dialog is created here for the first time.
        showMsgDialog(mContext, "正在发布");
        Map<String, String> paramters = new HashMap<String, String>();
        String videoDesc = et_video_desc.getText().toString();
        paramters.put("mainBody", videoDesc);
        paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo()
                .getMarketNO()));
        paramters.put("positionId", String.valueOf(MyApp.getAccountInfo()
                .getPositionId()));
        // Fixed value sent for this post type.
        paramters.put("msgType", String.valueOf(4));
        paramters.put("position", MyApp.getAccountInfo().getPosition());

        // Maps the two checkboxes to a source code; for example, ticking only cb_chanel gives 14,
        // and ticking neither gives 1.
        if (cb_chanel.isChecked() && cb_secret.isChecked()) {
            // 两项都勾选
            msgSource = 13;
        } else if (cb_chanel.isChecked() && !cb_secret.isChecked()) {
            // 只勾选频道
            msgSource = 14;
        } else if (!cb_chanel.isChecked() && cb_secret.isChecked()) {
            // 只勾选 cb_secret
            msgSource = 15;
        } else {
            msgSource = 1;
        }
        paramters.put("msgSource", String.valueOf(msgSource));
        paramters.put("resourceUrl", resourceUrl);
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

        // On success the dialog is closed, an ActiveReloadEvenbus event is posted for subscribers
        // to refresh, and the screen closes. On failure only the dialog is closed and a toast is
        // shown, so the user can retry.
        HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST,
                "http://app.example/webapp/life/lifeInfo", paramters, new ObjectCallback<String>(new TypeToken<String>() {
                }.getType()) {

                    @Override
                    public void onSuccess(String data) {
                        mDialog.dismiss();
                        EventBus.getDefault().post(new ActiveReloadEvenbus());
                        finish();
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        mDialog.dismiss();
                        UIHelper.toast(mContext, "发布失败");
                    }
                });
    }


    /**
     * Handler created with the activity, so messages from the worker thread and upload callbacks
     * are handled on the thread that built the activity. Codes: 1 or -1 are the thumbnail result,
     * 3 or -2 the thumbnail upload, and 0 or 2 the video upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy also clears queued messages, but a message can still be posted afterwards,
            // so this flag blocks any UI work once destroyed.
            if (mDestroyed) {
                return;
            }
            if (msg.what == 0) {// 视频上传成功
                sendVideoActive();
            } else if (msg.what == 1) {// 视频缩略图生成成功
                Uri uri = Uri.fromFile(videoThumbnailFile);
                iv_video.setImageURI(uri);
            } else if (msg.what == -1) {
                UIHelper.toast(mContext, "发布失败");
            } else if (msg.what == 2) {// 视频文件上传失败
                UIHelper.toast(mContext, "发布失败");
                // mDialog is only created in sendVideoActive, so it is still null if an upload
                // fails before that point.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } else if (msg.what == -2) {
                UIHelper.toast(mContext, "发布失败");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } else if (msg.what == 3) {
                uploadVideo();
            }
        }
    };

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video:
                // 调用手机系统自已的文件系统，提供选择文件功能
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);

                break;
            // The whole row toggles its checkbox, so tapping anywhere in the row flips the
            // setting.
            case R.id.ll_asyn_chanel:
                if (cb_chanel.isChecked()) {
                    cb_chanel.setChecked(false);
                } else {
                    cb_chanel.setChecked(true);
                }
                break;
            case R.id.ll_asyn_secret:
                if (cb_secret.isChecked()) {
                    cb_secret.setChecked(false);
                } else {
                    cb_secret.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传缩略图
     */
    private void uploadThumbnail() {
        // Uploads the local thumbnail JPEG first; success sends message 3, which starts the video
        // upload.
        UploadFileUtil.init(mContext, "market-img", FileType.DYNAMICIMGTYPE)
                .uploadPicture(videoThumbnailFile.toString())
                .setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
            @Override
            public void onUploadSuccess(String url) {
                // The trailing ";" separates the thumbnail URL from the video URL that uploadVideo
                // appends.
                resourceUrl = url + ";";
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onUploadFailure(int picCount) {
                handler.sendEmptyMessage(-2);
            }
        });
    }

    /**
     * 上传视频到服务器
     */
    private void uploadVideo() {
        // The video goes through the same upload helper as pictures, only with a different bucket
        // name, and only after the thumbnail succeeded.
        UploadFileUtil.init(mContext, "market-video", FileType.DYNAMICIMGTYPE)
                .uploadPicture(videoPath.toString())
                .setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
            @Override
            public void onUploadSuccess(String url) {
                // Appends to the "thumbnailUrl;" prefix; if resourceUrl were null here, string
                // concatenation would produce "null" followed by the URL.
                resourceUrl += url;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onUploadFailure(int picCount) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Drops pending messages so no queued step, such as starting an upload or publishing, runs
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PublishVideoActiveFromShadow.class);
        context.startActivity(intent);
    }

    /**
     * Keeps a single dialog: the first call creates it with outside-touch cancel turned off, and
     * later calls only change its text. It is shown only if not already visible, so repeated calls
     * never stack dialogs.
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
