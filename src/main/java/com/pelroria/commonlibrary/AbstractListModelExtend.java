/*
 * Base class for list-screen extensions. init pulls the host activity, intent, layout, entity
 * model, pull-to-refresh layout, data list and adapter out of a ListModelBaseView and registers
 * itself as the view's item-click listener. It then runs initView, initData and initEvent, in that
 * order, through initSubClass. The data, refresh and result hooks default to returning true or
 * doing nothing, so a subclass overrides only what it needs. onLifecycle routes a Lifecycle value
 * to the matching protected hook. findViewById searches the ListModelActivity given to
 * initActivity, or the list view when none was given.
 */
package com.pelroria.commonlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.listmodel.EntityListModel;
import com.pelroria.commonlibrary.interfaceEvent.IAdapter;
import com.pelroria.commonlibrary.interfaceEvent.IListModelExtend;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.pull_refresh.base.PullToRefreshLayout;

import java.util.List;

/**
 * 列表的扩展抽象类
 */
public abstract class AbstractListModelExtend implements IListModelExtend,
        OnItemClickListener {
    /**
     * Cast from init's context, so init throws ClassCastException when that context is not an
     * Activity.
     */
    protected Activity mActivity;
    /**
     * Set only by initActivity and null until then; while it is null, findViewById searches
     * mListModelBaseView instead.
     */
    protected ListModelActivity mListModelActivity;
    protected Context mContext;
    /** 跳转对象 */
    protected Intent mIntent;
    /** 基础的控件 */
    protected TextView mLeftTextView, mRightTextView, mModelStatus;
    protected CommonApplcation mApplication;
    protected LinearLayout mListModelLayout;
    protected EntityListModel mEntityListModel;
    protected PullToRefreshLayout mPullToRefLayout;
    protected List mDatas;
    protected IAdapter mAdapter;
    protected View mMainView;
    protected Button mSaveButton;
    protected ListModelBaseView mListModelBaseView;

    @Override
    public boolean init(Context _Context, ListModelBaseView view) {
        mActivity = (Activity) _Context;
        mContext = _Context;
        mIntent = mActivity.getIntent();
        this.mListModelBaseView = view;
        // The application singleton is null until CommonApplcation.onCreate has run.
        mApplication = CommonApplcation.getInstance_2();
        mListModelLayout = view.getListModelLayout();
        mEntityListModel = view.getEntityListModel();
        mPullToRefLayout = view.getPullToRefLayout();
        mMainView = mPullToRefLayout.getMainView();
        mDatas = view.getDatas();
        mAdapter = view.getAdapter();
        // Registering here routes the view's item clicks to onItemClick below.
        mListModelBaseView.setOnItemClickListener(this);
        // Runs last, so the view, data and event hooks already see every field assigned above.
        return initSubClass(_Context, view);
    }

    @Override
    public void initActivity(ListModelActivity _Activity) {
        mListModelActivity = _Activity;
    }

    /**
     * The data hooks from here through onAfterServer do nothing and return true where they return
     * a value.
     */
    @Override
    public boolean exec(boolean fromCache, JSONObject jsonData) {
        return true;
    }

    @Override
    public boolean onLoadingMore() {
        return true;
    }

    @Override
    public boolean onDownPullRefresh() {
        return true;
    }

    @Override
    public boolean onBeforeServerData(List list) {
        return true;
    }

    @Override
    public void onAfterServer(boolean fromCache, List datas) {

    }

    /** 子类初始化：依次初始化视图、数据和事件 */
    protected boolean initSubClass(Context _Context, ListModelBaseView view) {
        initView();
        initData();
        initEvent();
        return true;
    }

    /**
     * The default ignores clicks; entity is the item object the view passes with the position.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id, Object entity) {

    }

    @Override
    public boolean onLifecycle(Lifecycle lifecycle) {
        // Each value is compared by identity. For example, onPause returns whatever onPause()
        // returns, and a value not listed here, including null, yields true without calling any
        // hook.
        return lifecycle == Lifecycle.onStart ? onStart()
                : lifecycle == Lifecycle.onRestart ? onRestart()
                : lifecycle == Lifecycle.onResume ? onResume()
                : lifecycle == Lifecycle.onPause ? onPause()
                : lifecycle == Lifecycle.onStop ? onStop()
                : lifecycle == Lifecycle.onDestroy ? onDestroy()
                : lifecycle == Lifecycle.onFinish ? onFinish()
                : lifecycle == Lifecycle.onBackPressed ? onBackPressed() : true;

    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {

        return true;
    }

    public void showToast(String text) {
        BaseUtils.showToast(text);
    }

    /**
     * Every lifecycle hook below returns true unless a subclass overrides it.
     */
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

    protected boolean onFinish() {
        return true;
    }

    protected boolean onBackPressed() {
        return true;
    }

    /**
     * The first of the three hooks that initSubClass calls; initData and initEvent follow.
     */
    protected void initView() {

    }

    /** 初始化需要的数据 */
    protected void initData() {

    }

    protected void initEvent() {

    }

    /**
     * Resolves the resource string through BaseUtils rather than through a Context.
     */
    public String getString(int resId) {
        return BaseUtils.getString(resId);
    }

    /**
     * Searches the activity from initActivity when one is set, otherwise the list view. The result
     * is returned as a plain View, not cast to T.
     */
    public <T extends View> View findViewById(int resId) {
        return mListModelActivity != null ? mListModelActivity
                .findViewById(resId) : mListModelBaseView.findViewById(resId);
    }

    /**
     * Does nothing before init, when mActivity is still null.
     */
    protected void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

}
