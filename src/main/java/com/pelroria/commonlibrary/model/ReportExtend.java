/*
 * Drives a report form that ModelActivity loads from a raw model file. The user picks a reason
 * with five radio buttons, attaches images in a grid, then taps the top bar text to submit.
 * Submission runs in two stages: first an image upload through the grid, then a model upload of
 * the form parameters with the reason and the upload result added. mDialog is shared across both
 * stages and is closed on whichever path ends them. _CommentInfo is written by the radio handler
 * and read when the upload succeeds.
 */
package com.pelroria.commonlibrary.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.InvokeMethod;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.SelImgGridView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

public class ReportExtend extends AbstractModelExtend implements RadioGroup.OnCheckedChangeListener, UploadFileUtil.OnUploadFileEvent {

    /**
     * These views are bound by tag through the Inject chain in initActivity, and the handlers
     * below rely on them being set by then.
     */
    @GetTag("rg_group")
    private RadioGroup _RadioGroup;
    @GetTag("rb_button_1")
    private RadioButton _RbButton_1;
    @GetTag("rb_button_2")
    private RadioButton _RbButton_2;
    @GetTag("rb_button_3")
    private RadioButton _RbButton_3;
    @GetTag("rb_button_4")
    private RadioButton _RbButton_4;
    @GetTag("rb_button_5")
    private RadioButton _RbButton_5;
    @GetTag("gridview")
    private SelImgGridView _GridView;
    @GetTag("model_text")
    private TextView model_text;

    private Drawable _Drawable;
    /**
     * Reason text sent if the user never changes the radio selection.
     */
    private String _CommentInfo = "色情低俗";
    private LoadDialog mDialog;
    /**
     * Argument list for the tagged group's setOnCheckedChangeListener, so this object receives
     * radio changes.
     */
    @InvokeMethod(method = "setOnCheckedChangeListener", tag = "rg_group")
    private Object[] extend = {this};

    @Override
    public void init(Context context, ModelBaseView mModelBaseView) {
        super.init(context, mModelBaseView);
        _Drawable = mContext.getResources().getDrawable(R.drawable.ic_report_checked);
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing without them.
        _Drawable.setBounds(0, 0, _Drawable.getMinimumWidth(), _Drawable.getMinimumHeight());
        // Optional server override passed in by start; an empty or absent value keeps the model's
        // own server name.
        String _ServerUrl = mIntent.getStringExtra("SERVERURL");
        if (BaseUtils.isNotEmpty(_ServerUrl)) {
            mEntityModel.setServerName(_ServerUrl);
        }
    }

    @Override
    public void initActivity(ModelActivity mActivity) {
        super.initActivity(mActivity);
        MyTopBarView _TopBarView = mActivity.getTopBarView();
        _TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Binds tagged views and click handlers in both the model view and the activity layout,
        // which holds the top bar text added above. model_text must be bound by this chain before
        // the next line uses it.
        Inject.init(this).initTagView(mModelBaseView).invokeMethod(mModelBaseView).initTagClick(mActivity.getLayoutView()).initTagView(mActivity.getLayoutView());
        model_text.setText("确定");
        _GridView.setStartCamera(false);
    }

    @OnTagClick("model_text")
    public void onRightText() {
        // The dialog stays up through the upload. It is dismissed below when the upload is not
        // started, otherwise in onAfterCommand or onUploadFailure.
        mDialog = DialogUtils.showLoadDialog(mDialog, "正在上传...", mContext);
        // With no images selected, the upload is not started and the dialog closes at once.
        // Otherwise the grid uploads and calls back onUploadSuccess or onUploadFailure.
        if (!BaseUtils.isListNotEmpty(_GridView.getFileNames())) {
            showToast("请上传证据!");
            DialogUtils.dismissDialog(mDialog);
        } else {
            _GridView.upload(mDialog, this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All five marks are cleared first so only the checked button shows one. For example,
        // moving from button 1 to button 3 clears 1, marks 3 and sets _CommentInfo to button 3's
        // label. An unknown id leaves none marked and the reason unchanged.
        _RbButton_1.setCompoundDrawables(null, null, null, null);
        _RbButton_2.setCompoundDrawables(null, null, null, null);
        _RbButton_3.setCompoundDrawables(null, null, null, null);
        _RbButton_4.setCompoundDrawables(null, null, null, null);
        _RbButton_5.setCompoundDrawables(null, null, null, null);
        if (checkedId == R.id.rb_button_1) {
            _RbButton_1.setCompoundDrawables(null, null, _Drawable, null);
            _CommentInfo = _RbButton_1.getText().toString();
        } else if (checkedId == R.id.rb_button_2) {
            _RbButton_2.setCompoundDrawables(null, null, _Drawable, null);
            _CommentInfo = _RbButton_2.getText().toString();
        } else if (checkedId == R.id.rb_button_3) {
            _RbButton_3.setCompoundDrawables(null, null, _Drawable, null);
            _CommentInfo = _RbButton_3.getText().toString();
        } else if (checkedId == R.id.rb_button_4) {
            _RbButton_4.setCompoundDrawables(null, null, _Drawable, null);
            _CommentInfo = _RbButton_4.getText().toString();
        } else if (checkedId == R.id.rb_button_5) {
            _RbButton_5.setCompoundDrawables(null, null, _Drawable, null);
            _CommentInfo = _RbButton_5.getText().toString();
        }
    }

    @Override
    protected boolean onStart() {
        // The grid's lifecycle call runs before the base handling, and the base result is
        // returned.
        _GridView.onStart();
        return super.onStart();
    }

    @Override
    protected boolean onPause() {
        _GridView.onPause();
        return super.onPause();
    }

    @Override
    protected boolean onDestroy() {
        _GridView.clearCache();
        return super.onDestroy();
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // The grid sees the activity result first; the base result is what gets returned.
        _GridView.onActivityResult(requestCode, resultCode, data);
        return super.forResult(requestCode, resultCode, data);
    }

    /**
     * Opens the report screen. A foreignId of 42 becomes the parameter JSON {"foreignId":42}, sent
     * with the raw model file and the server URL that init reads back.
     */
    public static void start(Context context, int foreignId, String serverUrl) {
        JSONObject param = new JSONObject();
        param.put("foreignId", foreignId);
        ActivityUtils.init(context, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.report_model).putIntent("PARAMJSONMODEL", param.toJSONString()).putIntent("SERVERURL", serverUrl).start();
    }

    @Override
    public void onUploadFailure(int length) {
        showToast("图片上传失败!");
        DialogUtils.dismissDialog(mDialog);
    }

    @Override
    public void onUploadSuccess(String pro) {
        try {
            // Extends the model's own parameters with the current user id, the chosen reason and
            // the upload result string, then submits them; onAfterCommand handles completion.
            JSONObject param = mModelBaseView.getParamJson();
            param.put("interactUserId", TbUserInfo.getUserId());
            param.put("commentInfo", _CommentInfo);
            param.put("commentImg", pro);
            mModelBaseView.upload(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onAfterCommand(CommandType commandType, CommandMsg mCommandMsg, boolean isCache, int successNum, String failureNum) {
        // Closes the dialog opened in onRightText, reports success and finishes the screen before
        // returning the base result.
        DialogUtils.dismissDialog(mDialog);
        showToast("举报成功");
        finish();
        return super.onAfterCommand(commandType, mCommandMsg, isCache, successNum, failureNum);
    }

}
