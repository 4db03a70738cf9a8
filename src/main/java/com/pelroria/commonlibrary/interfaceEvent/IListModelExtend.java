package com.pelroria.commonlibrary.interfaceEvent;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import java.util.List;

/**
 * Hooks a list page calls around loading and results. Per the docs below, a true return from the
 * before-hooks stops the default step.
 */
public interface IListModelExtend {
    /**
     * 可以初始化布局
     *
     * @param context
     * @param mListModelBaseView
     */
    public boolean init(Context context, ListModelBaseView mListModelBaseView);

    /**
     * 以下方法用于关联的Activity，如果是修改了Activity的生命周期，能够知道了
     *
     * @param mListModelActivity
     */
    public void initActivity(ListModelActivity mListModelActivity);

    /* 处理生命周期 */
    public boolean onLifecycle(Lifecycle lifecycle);

    /* 封装执行服务器SQL */
    public boolean exec(boolean isLoadCache, JSONObject resultJson);

    /**
     * 在请求服务器下拉刷新前对数据的处理
     *
     * @return true(不继续执行), false(继续执行)
     */
    public boolean onDownPullRefresh();

    /**
     * 在请求服务器获取下一页数据前对数据的处理
     *
     * @return true(不继续执行), false(继续执行)
     */
    public boolean onLoadingMore();

    /**
     * 对获取到的本地数据进行初始化
     *
     * @return true(不显示), false(显示)
     */
    public boolean onBeforeServerData(List datas);

    /**
     * 处理服务器返回来的数据
     *
     * @param isUpdate true(服务器获取数据), false(本地获取数据)
     * @param datas
     */
    public void onAfterServer(boolean isUpdate, List datas);


    /**
     * Activity result callback with the usual request code, result code and Intent.
     */
    public boolean forResult(int requestCode, int resultCode, Intent data);
}
