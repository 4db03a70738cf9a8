/*
 * Runs a screen for writing and publishing a record made of text, emoji and picked or camera
 * images. initActivity sets up the top bar, injects the views, binds the emoji panel to the text
 * box and builds the upload helper. Publishing picks a msgType from which of text and images are
 * present and starts a server command on the model view. onBeforeCommand uploads any local images
 * first and passes the data on with resourceUrl once the upload succeeds. onAfterCommand then
 * fetches the new record by id, broadcasts it under RECORDACTION and closes the screen, while the
 * back arrow and back key both ask before leaving.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.ui.view.DeleteImageView;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.FaceViewPager;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class CreateGrouthRecordExtend extends AbstractModelExtend {

    /**
     * Taken from the hosting activity in initActivity rather than injected, so it is null before
     * that call.
     */
    private MyTopBarView mTopBarView;
    @GetView(R.id.pub_Images)
    private DeleteImageView pubImages;
    @GetView(R.id.activeText)
    private EditText etDynamic;
    @GetView(R.id.model_text)
    private TextView tvPub;
    @GetView(R.id.id_chat_emo)
    private Button btnChatEmo;
    @GetView(R.id.btn_camera)
    private Button btnCamera;
    @GetView(R.id.btn_picture)
    private Button btnPicture;
    @GetView(R.id.id_chat_face_container)
    private FaceViewPager mFaceLayout;
    private String dynamic;
    /**
     * Built in initActivity with a bucket name and file type; onBeforeCommand calls it, so
     * initActivity must have run first.
     */
    private UploadFileUtil mUploadFile;
    private String resource;
    /**
     * Passed to the image picker as its selection limit; Picture separately checks the shown count
     * against a literal 9.
     */
    private int mMaxSelPhoto = 9;

    private JSONObject mData;
    /**
     * Broadcast action name; receivers find the fetched record under the key "TbDynamicUser", or
     * null when the fetch failed.
     */
    public static String RECORDACTION = "RECORDACTION";

    @Override
    public void initActivity(ModelActivity mActivity) {
        super.initActivity(mActivity);
        mTopBarView = mActivity.getTopBarView();
        mTopBarView.init(MyTopBarView.TopBarStyle.showAll, "添加记录");
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Only the confirm button finishes the screen; cancel just closes the dialog and keeps the
        // draft.
        mTopBarView.getLeftLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 退出本次编辑
                DialogUtils.showMsgDialog(mContext, "提示", "退出此次编辑", "取消", new DialogClickEvent() {

                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String tag) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogClickEvent() {

                    @Override
                    public void onClick(MyDialog.Builder builder, Dialog dialog, String tag) {
                        finish();
                        dialog.dismiss();
                    }
                });

            }
        });
        // Must run before tvPub and the other @GetView fields are touched below, since they stay
        // null until initView fills them.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tvPub.setText("发布");
        // Repeats the checks in PublishDynamic, with an extra BaseUtils.isFastClick guard in front
        // of the double-click check.
        tvPub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BaseUtils.isFastClick()) {
                    return;
                }
                // Nothing to publish when both the image list and the text are empty, so the user
                // is prompted and no command is sent.
                if (!BaseUtils.isNotEmpty(pubImages.getValue()) && !BaseUtils.isNotEmpty(etDynamic.getText().toString())) {
                    showToast("请写点东西吧");
                    return;
                }

                if (!Utils.isFastDoubleClick()) {
                    // The type code follows the content: text and images give 104703, text only
                    // gives 104701, and the remaining case, images only, gives 104702.
                    if (BaseUtils.isNotEmpty(pubImages.getValue()) && BaseUtils.isNotEmpty(etDynamic.getText().toString())) {
                        mModelBaseView.putParam("msgType", "104703");
                    } else if (BaseUtils.isNotEmpty(etDynamic.getText().toString()) && !BaseUtils.isNotEmpty(pubImages.getValue())) {
                        mModelBaseView.putParam("msgType", "104701");
                    } else {
                        mModelBaseView.putParam("msgType", "104702");
                    }
                    // The msgType set above stays on the model view as a parameter for this server
                    // command.
                    mModelBaseView.onCommand("正在发布...", CommandType.SERVER);
                }
            }
        });
        // Looks the panel up again by the same id the annotation uses, so the field is set before
        // initFaceData needs it.
        mFaceLayout = (FaceViewPager) findViewById(R.id.id_chat_face_container);
        mFaceLayout.initFaceData(etDynamic);
        mUploadFile = UploadFileUtil.init(mContext, "market-img", FileType.DYNAMICIMGTYPE);
        resource = "dynamicMessage.resourceUrl";
        etDynamic.setHint("记录您的生活状态、从业心得、观点论断、内心世界...");
    }

    @OnClick(R.id.btn_camera)
    public void Camera() {
        BaseUtils.selectImageFromCamera(mActivity);
    }

    @OnClick(R.id.btn_picture)
    public void Picture() {
        // Counts what is already shown, so with 9 images the picker is not opened and a toast
        // explains the limit.
        if (pubImages.getAdapter().getCount() < 9) {
            Intent imgSelectIntent = new Intent(mContext, ImageSelectActivity.class);
            imgSelectIntent.putExtra("maxphotonumkey", mMaxSelPhoto);
            // request code 4: photo selection
            ((Activity) mContext).startActivityForResult(imgSelectIntent, 4);
        } else {
            BaseUtils.showToast("最多选择9张图片");
        }
    }

    @OnClick(R.id.id_chat_emo)
    public void selectEmo() {
        // Each tap flips the emoji panel between shown and gone.
        if (mFaceLayout.getVisibility() == View.GONE) {
            mFaceLayout.setVisibility(View.VISIBLE);
        } else {
            mFaceLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.model_text)
    public void PublishDynamic() {
        if (!BaseUtils.isNotEmpty(pubImages.getValue()) && !BaseUtils.isNotEmpty(etDynamic.getText().toString())) {
            showToast("请写点东西吧");
            return;
        }

        if (!Utils.isFastDoubleClick()) {
            // Same type choice as in the top-bar listener: both present give 104703, text only
            // 104701, images only 104702.
            if (BaseUtils.isNotEmpty(pubImages.getValue()) && BaseUtils.isNotEmpty(etDynamic.getText().toString())) {
                mModelBaseView.putParam("msgType", "104703");
            } else if (BaseUtils.isNotEmpty(etDynamic.getText().toString()) && !BaseUtils.isNotEmpty(pubImages.getValue())) {
                mModelBaseView.putParam("msgType", "104701");
            } else {
                mModelBaseView.putParam("msgType", "104702");
            }
            mModelBaseView.onCommand("正在发布...", CommandType.SERVER);
        }
    };

    @Override
    public boolean onBeforeCommand(CommandType mCommandType, CommandMsg mCommandMsg, JSONObject data, LoadDialog mLoadDialog)
            throws Exception {
        // Final copy so the upload callback below can add resourceUrl to the same data object.
        final JSONObject data1 = data;

        List<String> IMAGES = new ArrayList<String>();
        List<String> list = pubImages.getImages();
        // 先上传图片
        if (BaseUtils.isListNotEmpty(list)) {
            for (String imgUrl : list) {
                String url = imgUrl.replaceFirst("file://", "");
                IMAGES.add(url);
            }
        }
        // Text-only posts skip the upload and get the parent result unchanged.
        if (!BaseUtils.isListNotEmpty(IMAGES)) {
            return super.onBeforeCommand(mCommandType, mCommandMsg, data, mLoadDialog);
        }
        // The upload finishes later, so the data is sent through mModelBaseView.upload from
        // onUploadSuccess, with resourceUrl set to the name the uploader reports.
        mUploadFile.uploadPicture(IMAGES).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {

            @Override
            public void onUploadSuccess(String fileName) {
                try {
                    data1.put("resourceUrl", fileName);
                    mModelBaseView.upload(data1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadFailure(int position) {
                // On failure the loading dialog is closed here, because no upload call follows to
                // end it.
                DialogUtils.dismissDialog(mLoadDialog);
                showToast("图片上传失败");
            }
        });

        // With images the parent result is inverted, unlike the text-only return above.
        return super.onBeforeCommand(mCommandType, mCommandMsg, data, mLoadDialog) ? false : true;
    }

    @Override
    public boolean onAfterCommand(CommandType mCommandType, CommandMsg mCommandMsg, boolean success, int code, String msg) {
        if (success) {
            final LoadDialog loadDialog = DialogUtils.showLoadDialog(null, "正在发布...", mContext);
            JSONObject data = new JSONObject();
            // On success the message string is used as the id of the new record for the lookup.
            data.put("id", msg);
            // Fetches the single record as a TbDynamicUser; both outcomes close the dialog,
            // broadcast and finish, and only the payload differs.
            HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/searchSingleDynamic", TbDynamicUser.class)
                    .postJSON(data.toJSONString()).setOnHttpListener(new OnHttpListener() {

                        @Override
                        public void onSuccess(String funName, String msg, Object obj) {
                            DialogUtils.dismissDialog(loadDialog);
                            BroadCastUtils.getInstance().putIntent("TbDynamicUser", obj)
                                    .sendBroadCast(RECORDACTION);
                            finish();
                        }

                        @Override
                        public void onError(String funName, int code, String msg) {
                            DialogUtils.dismissDialog(loadDialog);
                            // A failed lookup still notifies receivers, with a null record, so
                            // they must handle that case.
                            BroadCastUtils.getInstance().putIntent("TbDynamicUser", null)
                                    .sendBroadCast(RECORDACTION);
                            finish();
                        }
                    });
        }
        // The lookup runs asynchronously, so the parent result is returned before the broadcast
        // and finish happen.
        return super.onAfterCommand(mCommandType, mCommandMsg, success, code, msg);
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the image view first, whatever the request code,
        // including results from the picker started with code 4.
        pubImages.forResult(requestCode, resultCode, data, false);
        return super.forResult(requestCode, resultCode, data) ? false : true;
    }

    @Override
    protected boolean onBackPressed() {
        // Same confirmation as the top-bar back arrow; leaving only happens when the user
        // confirms.
        DialogUtils.showMsgDialog(mContext, "提示", "退出此次编辑?", "取消", new DialogClickEvent() {

            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String tag) {
                dialog.dismiss();
            }
        }, "确定", new DialogClickEvent() {

            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String tag) {
                finish();
                dialog.dismiss();
            }
        });
        // The parent result is inverted, as in forResult and in onBeforeCommand when images are
        // present.
        return super.onBackPressed() ? false : true;
    };
}
