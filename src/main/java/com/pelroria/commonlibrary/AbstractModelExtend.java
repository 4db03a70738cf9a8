/*
 * Base class for single-model screen extensions. init stores the model view, context, intent,
 * title and status views, the application singleton and the view's EntityModel. Unlike the list
 * variant, it calls no view, data or event hooks and accepts a non-Activity context. The hooks
 * cover data loading (transferred, local and server data), clicks, activity results, commands and
 * lifecycle events. The "before" hooks, command hooks and lifecycle hooks default to true, while
 * the click and result hooks default to false. Subclasses override only the hooks they need and
 * reach controls by tag through the model view.
 */
package com.pelroria.commonlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.entity.model.EntityModel;
import com.pelroria.commonlibrary.entity.model.LocaDataMsg;
import com.pelroria.commonlibrary.entity.model.ServerDataMsg;
import com.pelroria.commonlibrary.interfaceEvent.IModelExtend;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.ModelButton;

/**
 * 模型的扩展抽象类
 */
public abstract class AbstractModelExtend implements IModelExtend {
    /**
     * Null when the context given to init is not an Activity.
     */
    protected Activity mActivity;
    protected ModelActivity mModelActivity;
    protected Context mContext;
    /** 跳转对象 */
    protected Intent mIntent;
    /** 基础的控件 */
    protected TextView mLeftTextView, mRightTextView, mStatusView;
    protected CommonApplcation mApplication;
    /**模型View*/
    protected ModelBaseView mModelBaseView;
    /**模型实体*/
    protected EntityModel mEntityModel;
    @Override
    public void init(Context context, ModelBaseView view) {
        this.mModelBaseView = view;
        // Lets the extension run under a non-Activity context without a ClassCastException.
        if(context instanceof  Activity){
            mActivity = (Activity) context;
        }
        mContext = context;
        // The intent comes from the view rather than an activity, so it is available even when
        // mActivity is null.
        mIntent = view.getIntent();
        mLeftTextView = view.getLeftTextView();
        mRightTextView = view.getRightTextView();
        mStatusView = view.getStatusView();

        mApplication = CommonApplcation.getInstance_2();
        mEntityModel=mModelBaseView.getEntityModel();
    }

    @Override
    public void initActivity(ModelActivity _Activity) {
        mModelActivity = _Activity;
    }

    /**
     * The three "before" loading hooks default to true; the "after" hooks default to doing
     * nothing, except initAfterServer, which returns true.
     */
    @Override
    public boolean initBeforeTranData(JSONObject data) {
        return true;
    }

    @Override
    public void initAfterTranData(JSONObject data) {

    }

    @Override
    public boolean initBeforeLoca(LocaDataMsg msg) {
        return true;
    }

    @Override
    public void initAfterLoca(JSONObject data, Object msg) {

    }

    @Override
    public boolean initBeforeServer(ServerDataMsg msg) {
        return true;
    }

    @Override
    public boolean initAfterServer(String fromType, Object jsonObj,
                                   boolean isSucc) {
        return true;
    }

    /**
     * The click and result hooks default to false, unlike the lifecycle and command hooks, which
     * default to true.
     */
    @Override
    public boolean onClick(View view) {

        return false;
    }

    @Override
    public boolean onLeftClick(View view) {

        return false;
    }

    @Override
    public boolean onRightClick(View view) {
        return false;
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType,CommandMsg commandMsg, JSONObject data,LoadDialog dialog) throws Exception{

        return true;
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType,CommandMsg commandMsg, boolean isUplaodOk, int errorCode, String msg) {

        return true;
    }

    @Override
    public boolean onLifecycle(Lifecycle lifecycle) {
        // Unlike the list variant, this chain has no onFinish branch, so Lifecycle.onFinish, like
        // null, yields true.
        return lifecycle == Lifecycle.onStart ? onStart()
                : lifecycle == Lifecycle.onRestart ? onRestart()
                : lifecycle == Lifecycle.onResume ? onResume()
                : lifecycle == Lifecycle.onPause ? onPause()
                : lifecycle == Lifecycle.onStop ? onStop()
                : lifecycle == Lifecycle.onDestroy ? onDestroy()
                : lifecycle == Lifecycle.onBackPressed ? onBackPressed() : true;
    }

    protected boolean onBackPressed(){
        return true;
    }

    protected boolean onStart() {
        return true;
    }

    protected boolean onRestart() {
        return true;
    }

    protected boolean onResume() {
        return true;
    }

    protected boolean onPause() {
        return true;
    }

    protected boolean onStop() {
        return true;
    }

    protected boolean onDestroy() {
        return true;
    }

    public void showToast(String text) {
        BaseUtils.showToast(text);
    }

    /**
     * Tag lookups delegate to the model view and return whatever it finds there.
     */
    protected BaseViewControl findControlByTag(String tag) {
        return mModelBaseView.findControlByTag(tag);
    }

    protected ModelButton findCommandByTag(String tag) {
        return mModelBaseView.findCommandByTag(tag);
    }

    /**
     * Prefers the activity set by initActivity, otherwise searches the model view.
     */
    public <T extends View> View findViewById(int resId){
        return mModelActivity!=null?mModelActivity.findViewById(resId):mModelBaseView.findViewById(resId);
    }

    /**
     * Checks mContext rather than mActivity; both hold the same object when the context is an
     * Activity.
     */
    protected void finish(){
        if(mContext instanceof Activity){
            ((Activity)mContext).finish();
        }
    }

}
