/*
 * Edits a company video record that arrives as JSON in the "vcrjson" extra, with fields vcr,
 * vcrContent and vcrPic. The saved video, thumbnail and intro are shown first. Picking a new
 * video, through ImageGridActivity's result or EventBus events, stores its local path on the
 * player's tag and builds a frame whose path goes on the thumbnail's tag. On save, a non-null
 * thumbnail tag starts a chain: compress and upload the frame, then upload the video. Each step
 * reports through Handler messages, and the URLs are then written into the JSON, which is posted
 * as "TbEnterprise". Delete clears both tags and the three JSON fields.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.FileUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.nodeview.ShotVcr;
import com.pelroria.imlibrary.view.video.ImageGridActivity;

public class EditCompanyVcrExtend extends AbstractModelExtend implements OnTopBarListener {
    @GetView(R.id.player)
    ZLVideoPlayerStandard player;
    @GetView(R.id.shotVcr)
    ShotVcr shotVcr;
    @GetView(R.id.delete)
    TextView delete;
    @GetView(R.id.vcrIntroduce)
    ClearEditView vcrIntroduce;
    @GetView(R.id.model_text)
    TextView tv_save;

    /**
     * Whole record from the intent; only vcr, vcrContent and vcrPic are changed before it is
     * posted back.
     */
    private JSONObject jsoncompany;
    /**
     * Matches the 1000 branch in forResult, which reads a "path" extra.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 1000;
    /**
     * Set only by message 1, so by the time message 2 runs it holds the thumbnail URL from this
     * save.
     */
    private String uploadedVcrPic;

    private MyTopBarView mTopBarView;

    // 1: 缩略图上传成功, 2: 视频上传成功, 3/4: 上传失败
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The uploaded thumbnail URL is kept apart from the local frame path in the
                    // tag, and case 2 later reads it as "vcrPic".
                    uploadedVcrPic = (String) msg.obj;
                    // The video upload starts only after the thumbnail upload has succeeded, using
                    // the local path stored on the player's tag.
                    uploadVideo((String) player.getTag());
                    break;
                case 2:
                    // Existing fields are overwritten with the new video URL, the current intro
                    // text and the stored thumbnail URL.
                    jsoncompany.put("vcr", (String) msg.obj);
                    jsoncompany.put("vcrContent", vcrIntroduce.getValue());
                    jsoncompany.put("vcrPic", uploadedVcrPic);
                    EventBus.getInstance().post(jsoncompany.toJSONString(), "TbEnterprise");
                    finish();
                    break;
                // Failures leave all state as it is, so pressing save again restarts from the
                // thumbnail upload.
                case 3:
                    BaseUtils.showToast("视频缩略图上传失败");
                    break;
                case 4:
                    BaseUtils.showToast("视频上传失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        EventBus.getInstance().register(this);
        // The extra must hold a JSON object string; the reads below use its vcr, vcrPic and
        // vcrContent keys.
        jsoncompany = JSON.parseObject(mIntent.getStringExtra("vcrjson"));
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tv_save.setText("确定");
        // A saved video hides the shoot button and plays from its URL, which is also passed as the
        // second setUp argument; the thumbnail tag stays null, so saving without a new pick
        // uploads nothing.
        if (jsoncompany.getString("vcr") != null) {
            shotVcr.setVisibility(View.GONE);
            player.setUp(jsoncompany.getString("vcr"), jsoncompany.getString("vcr"));
            if (jsoncompany.getString("vcrPic") != null) {
                ImageLoader.getInstance().displayImage(jsoncompany.getString("vcrPic"), player.ivThumb);
            }
        }
        if (jsoncompany.getString("vcrContent") != null) {
            vcrIntroduce.setValue(jsoncompany.getString("vcrContent"));
        }
    }

    @OnClick(R.id.model_text)
    public void complete_click() {
        // The thumbnail tag is non-null only after a new video's frame was generated, which marks
        // a pending upload; the frame is shrunk first and its new path is uploaded.
        if (player.ivThumb.getTag() != null) {
            String smallFilePath = CompressImageUtil.getSmallBitmap((String) player.ivThumb.getTag());
            uploadVideoFrame(smallFilePath);
        } else {
            // Without a pending upload, the intro text is stored only when a video exists; after a
            // delete, vcr is null and the cleared fields are posted as they are.
            if (jsoncompany.getString("vcr") != null) {
                jsoncompany.put("vcrContent", vcrIntroduce.getValue());
            }
            EventBus.getInstance().post(jsoncompany.toJSONString(), "TbEnterprise");
            finish();
        }
    }

    @OnClick(R.id.shotVcr)
    public void shotVcr_click() {
        // The result comes back to forResult with request code 1000.
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns false without calling super, and so does a URI that cannot be
        // turned into a path.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (1 == requestCode) {
                    Uri uri = data.getData();
                    String showPath = FileUtils.uriToPath(mContext, uri);
                    if (showPath == null) {
                        BaseUtils.showToast("获取视频路径失败");
                        return false;
                    }
                    // The player's tag keeps the local video path for uploadVideo, which is called
                    // from handler case 1.
                    player.setTag(showPath);
                    player.setUp(showPath, FileUtils.pathForName(showPath));
                    FileUtils.createVideoFrame(showPath, new FileUtils.VideoFrameListener() {
                        @Override
                        public void onVideoFrameSuccess(String path) {
                            shotVcr.setVisibility(View.GONE);
                            // The frame tag is set only inside this callback, so a save before the
                            // frame is ready takes the no-upload branch.
                            player.ivThumb.setTag(path);
                            ImageLoader.getInstance().displayImage("file:///" + path, player.ivThumb);
                        }
                    });
                } else if (1000 == requestCode) {
                    // The picker returns a plain file path in the "path" extra rather than a URI.
                    String path = data.getStringExtra("path");
                    player.setTag(path);
                    player.setUp(path, FileUtils.pathForName(path));
                    FileUtils.createVideoFrame(path, new FileUtils.VideoFrameListener() {
                        @Override
                        public void onVideoFrameSuccess(String path) {
                            shotVcr.setVisibility(View.GONE);
                            player.ivThumb.setTag(path);
                            ImageLoader.getInstance().displayImage("file:///" + path, player.ivThumb);
                        }
                    });
                }
            }
            return super.forResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Handles two keys, "video_selector" and "video_path", with the same steps as the picker
     * result; any other key is ignored.
     */
    public void onEvent(String videoSelector, String path) {
        if (videoSelector.equals("video_selector")) {
            player.setTag(path);
            player.setUp(path, FileUtils.pathForName(path));
            FileUtils.createVideoFrame(path, new FileUtils.VideoFrameListener() {
                @Override
                public void onVideoFrameSuccess(String path) {
                    shotVcr.setVisibility(View.GONE);
                    player.ivThumb.setTag(path);
                    ImageLoader.getInstance().displayImage("file:///" + path, player.ivThumb);
                }
            });
        } else if (videoSelector.equals("video_path")) {
            player.setTag(path);
            player.setUp(path, FileUtils.pathForName(path));
            FileUtils.createVideoFrame(path, new FileUtils.VideoFrameListener() {
                @Override
                public void onVideoFrameSuccess(String path) {
                    shotVcr.setVisibility(View.GONE);
                    player.ivThumb.setTag(path);
                    ImageLoader.getInstance().displayImage("file:///" + path, player.ivThumb);
                }
            });
        }
    }

    private void uploadVideoFrame(String smallFilePath) {
        // The compressed frame goes to "market-img"; success sends its URL as message 1, and
        // failure sends message 3.
        UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE, false).uploadPicture(smallFilePath).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {

            @Override
            public void onUploadSuccess(String url) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = url;
                handler.sendMessage(msg);
            }

            @Override
            public void onUploadFailure(int picCount) {
                handler.sendEmptyMessage(3);
            }
        });
    }

    private void uploadVideo(String videoPath) {
        // The video file goes to "market-video"; success sends its URL as message 2, and failure
        // sends message 4.
        UploadFileUtil.init(mContext, "market-video", FileType.DYNAMICIMGTYPE).uploadPicture(videoPath.toString()).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
            @Override
            public void onUploadSuccess(String url) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = url;
                handler.sendMessage(msg);
            }

            @Override
            public void onUploadFailure(int picCount) {
                handler.sendEmptyMessage(4);
            }
        });
    }

    @Override
    public boolean onLeftIconClick(View v) {
        // Playback is released before the back icon closes the screen.
        player.release();
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @OnClick(R.id.delete)
    public void delete_click() {

        DialogUtils.showMsgDialog(mContext, "提示", "是否删除视频所有信息？", "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
                clearAll();
            }
        }, "取消", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Resets the view and record so that the next save takes the no-upload branch and posts vcr,
     * vcrContent and vcrPic as null.
     */
    private void clearAll() {
        player.release();
        player.setUp(null, "");
        // Both tags are cleared so that complete_click no longer sees a pending local video.
        player.setTag(null);
        player.ivThumb.setTag(null);
        player.ivThumb.setImageResource(-1);
        shotVcr.setVisibility(View.VISIBLE);
        vcrIntroduce.setText(null);
        jsoncompany.put("vcr", null);
        jsoncompany.put("vcrContent", null);
        jsoncompany.put("vcrPic", null);
    }

    @Override
    protected boolean onDestroy() {
        // Balances the register call in initActivity.
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    @Override
    protected boolean onPause() {
        // Video playback is paused whenever the screen pauses.
        player.pauseVideo();
        return super.onPause();
    }
}
