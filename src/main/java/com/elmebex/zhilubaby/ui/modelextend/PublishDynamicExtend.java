/*
 * Builds the screen for composing a post from text and up to nine images, with an emoji panel that
 * takes turns with the soft keyboard. Tapping 发布 checks the inputs, stores a msgType and starts a
 * server command. onBeforeCommand then uploads any images and submits the data only once the
 * upload reports success. After a successful command, onAfterCommand fetches the new post by the
 * id in succMsg, broadcasts it under "PUBDYN" and closes the screen; mMaxSelPhoto tracks how many
 * more images the picker may return.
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
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.KeyBoardUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.FaceViewPager;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class PublishDynamicExtend extends AbstractModelExtend {
    private JSONObject _Data;
    private MyTopBarView mTopBarView;
    private EventBus _EventBus;
    /**
     * Cap passed to the image picker; it starts at 9 and is lowered as images are added, see
     * forResult and onEvent.
     */
    private int mMaxSelPhoto = 9;
    private String dynamic;
    private UploadFileUtil mUploadFile;
    @GetView(R.id.model_text)
    private TextView tvPub;
    @GetView(R.id.btn_camera)
    private Button btnCamera;
    @GetView(R.id.btn_picture)
    private Button btnPicture;
    @GetView(R.id.pub_Images)
    private DeleteImageView pubImages;
    @GetView(R.id.id_chat_emo)
    private Button btnChatEmo;
    @GetView(R.id.activeText)
    private EditText etDynamic;
    @GetView(R.id.id_chat_face_container)
    private FaceViewPager mFaceLayout;

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.init(MyTopBarView.TopBarStyle.showAll, "发布动态");
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // The back arrow and the system back key both ask for confirmation; the screen closes only
        // through the 确定 button.
        mTopBarView.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showMsgDialog(mContext, "提示", "退出此次编辑?", "取消", new DialogClickEvent() {
                    @Override
                    public void onClick(MyDialog.Builder _Dialog, Dialog diaa, String tag) {
                        diaa.dismiss();
                    }
                }, "确定", new DialogClickEvent() {
                    @Override
                    public void onClick(MyDialog.Builder _Dialog, Dialog diaa, String tag) {
                        finish();
                        diaa.dismiss();
                    }
                });
            }
        });
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tvPub.setText("发布");
        tvPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which isFastClick returns true are ignored.
                if (!BaseUtils.isFastClick()) {
                    // Publishing needs text, images or both; with neither, only a toast is shown
                    // and no command starts.
                    if (!BaseUtils.isNotEmpty(pubImages.getValue()) && !BaseUtils.isNotEmpty(etDynamic.getText().toString())) {
                        showToast("请写点东西吧");
                    } else {
                        if (BaseUtils.isNotEmpty(pubImages.getValue()) && BaseUtils.isNotEmpty(etDynamic.getText().toString())) {
                            mModelBaseView.putParam("msgType", "104703");
                        } else {
                            // Text without images gets "104701"; images without text get "104702".
                            if (BaseUtils.isNotEmpty(etDynamic.getText().toString()) && !BaseUtils.isNotEmpty(pubImages.getValue())) {
                                mModelBaseView.putParam("msgType", "104701");
                            } else {
                                mModelBaseView.putParam("msgType", "104702");
                            }
                        }
                        mModelBaseView.onCommand("正在发布...", CommandType.SERVER);
                    }
                }
            }
        });
        mFaceLayout = (FaceViewPager) findViewById(R.id.id_chat_face_container);
        mFaceLayout.initFaceData(etDynamic);
        //上传图文
        mUploadFile = UploadFileUtil.init(mContext, "market-img", FileType.DYNAMICIMGTYPE);
        // The return value of register is kept so that onDestroy unregisters only when
        // registration produced an instance.
        _EventBus = EventBus.getInstance().register(this);

        etDynamic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the keyboard and hides the emoji panel so the two do not
                // show together.
                if (hasFocus) {
                    KeyBoardUtils.openKeybord(etDynamic, mContext);
                    mFaceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    //激活键盘
    @OnClick(R.id.activeText)
    public void onActiveText() {
        // The focus listener fires only when focus changes, so this click handler covers taps on a
        // field that already has focus.
        KeyBoardUtils.openKeybord(etDynamic, mContext);
        mFaceLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_camera)
    public void Camera() {
        // The limit check uses the current image count, not mMaxSelPhoto; at 9 images both the
        // camera and the gallery only show a toast.
        if (pubImages.getAdapter().getCount() < 9) {
            BaseUtils.selectImageFromCamera(mActivity);
        } else {
            BaseUtils.showToast("最多选择9张图片");
        }
        // The keyboard and emoji panel are closed in either branch.
        KeyBoardUtils.closeKeybord(etDynamic, mContext);
        mFaceLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_picture)
    public void Picture() {
        if (pubImages.getAdapter().getCount() < 9) {
            Intent intent = new Intent(mContext, ImageSelectActivity.class);
            // The picker is capped at mMaxSelPhoto, so with 3 images already shown it returns at
            // most 6 more; its result comes back through forResult with request code 4.
            intent.putExtra("maxphotonumkey", mMaxSelPhoto);
            ((Activity) mContext).startActivityForResult(intent, 4);
        } else {
            BaseUtils.showToast("最多选择9张图片");
        }
        KeyBoardUtils.closeKeybord(etDynamic, mContext);
        mFaceLayout.setVisibility(View.GONE);
    }

    //显示表情
    @OnClick(R.id.id_chat_emo)
    public void selectEmo() {
        faceChange();
    }


    //    发布上传图文
    @Override
    public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, final JSONObject data, final LoadDialog _Dialog) throws Exception {
        List<String> newPics = new ArrayList<>();
        List<String> resourceUrl = pubImages.getImages();
        if (BaseUtils.isListNotEmpty(resourceUrl)) {
            for (String s : resourceUrl) {
                String pic = s.replaceFirst("file://", "");
                newPics.add(pic);
            }
        }
        // action records whether an asynchronous upload was started, and so decides the return
        // value below.
        boolean action = false;
        if (BaseUtils.isListNotEmpty(newPics)) {
            // Upload finishes asynchronously; on success the returned value is stored as
            // "resourceUrl" and the data is submitted then. A failed upload closes the dialog and
            // shows a message.
            mUploadFile.uploadPicture(newPics).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                @Override
                public void onUploadSuccess(String value) {
                    try {
                        data.put("resourceUrl", value);
                        mModelBaseView.upload(data);
                    } catch (Exception e) {
                        // An exception while submitting is only printed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUploadFailure(int index) {
                    DialogUtils.dismissDialog(_Dialog);
                    showToast("图片上传失败");
                }
            });
            action = true;
        }
        // With images, the superclass answer is inverted; without images, it is returned
        // unchanged. E.g. super true with images gives false, and super true without images gives
        // true.
        return super.onBeforeCommand(_CommandType, commandMsg, data, _Dialog) ? !action : action;
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, final boolean isSuccess, int code, String succMsg) {
        if (isSuccess) {
            // succMsg carries the id of the new post, which is requested again under a separate
            // loading dialog with TbDynamicUser as the result type.
            final LoadDialog _Dialog = DialogUtils.showLoadDialog(null, "正在发布...", mContext);
            JSONObject param = new JSONObject();
            param.put("id", succMsg);
            HttpUtils.getInstance("http://203.0.113.10/example.webapp/dyna/searchSingleDynamic", TbDynamicUser.class).postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
                @Override
                public void onSuccess(String funName, String msg, Object data) {
                    DialogUtils.dismissDialog(_Dialog);
                    // Success and error both broadcast "PUBDYN" and finish; on error the extra is
                    // null, so receivers must accept a null TbDynamicUser.
                    BroadCastUtils.getInstance().putIntent("TbDynamicUser", data).sendBroadCast("PUBDYN");
                    finish();
                }

                @Override
                public void onError(String funName, int code, String msg) {
                    DialogUtils.dismissDialog(_Dialog);
                    BroadCastUtils.getInstance().putIntent("TbDynamicUser", null).sendBroadCast("PUBDYN");
                    finish();
                }
            });
        }
        return super.onAfterCommand(_CommandType, commandMsg, isSuccess, code, succMsg);
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent _Intent) {
        // Every activity result goes to pubImages, which receives the request code itself;
        // afterwards the remaining quota is recomputed, e.g. 4 images leave mMaxSelPhoto at 5.
        pubImages.forResult(requestCode, resultCode, _Intent, false);
        mMaxSelPhoto = 9 - pubImages.getAdapter().getCount();
        return super.forResult(requestCode, resultCode, _Intent);
    }

    @Override
    protected boolean onBackPressed() {
        // Same confirmation as the top bar's back arrow.
        DialogUtils.showMsgDialog(mContext, "提示", "退出此次编辑?", "取消", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder _Dialog, Dialog diaa, String tag) {
                diaa.dismiss();
            }
        }, "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder _Dialog, Dialog diaa, String tag) {
                finish();
                diaa.dismiss();
            }
        });
        return !super.onBackPressed();
    }

    public void onEvent(String key) {
        // A removed picture frees a slot, e.g. going from 9 to 8 images raises mMaxSelPhoto from 0
        // to 1.
        if ("REMOVEPIC".equals(key)) {
            mMaxSelPhoto = 9 - pubImages.getAdapter().getCount();
        }
    }


    @Override
    protected boolean onDestroy() {
        // _EventBus is null if initActivity never ran, so the check skips unregistering an object
        // that was never registered.
        if (_EventBus != null) {
            _EventBus.unregister(this);
        }
        return super.onDestroy();
    }

    /**
     * 切换表情
     */
    private void faceChange() {
        // The keyboard is closed before toggling, so the emoji panel does not share the screen
        // with the keyboard.
        KeyBoardUtils.closeKeybord(etDynamic, mContext);
        if (mFaceLayout.getVisibility() == View.VISIBLE) {
            mFaceLayout.setVisibility(View.GONE);
        } else {
            mFaceLayout.setVisibility(View.VISIBLE);
        }
    }
}
