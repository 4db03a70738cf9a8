/*
 * Shows talent search results as a list that grows one page at a time, using search parameters
 * handed over in the fragment arguments. initData reads those parameters, opens a loading dialog
 * and requests page 1. Each pull-up at the list's end requests the next page. loadDataFromServer
 * writes the current page number into the shared parameter map. Its callback appends the returned
 * records, advances the page and, on an empty later page, turns pulling off. Tapping a row opens
 * the detail screen for that record's resume code.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.TalentAdapter;
import com.elmebex.zhilubaby.bean.SerializableMap;
import com.elmebex.zhilubaby.bean.UserRecordList;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.ui.activity.TalentDetailActivity;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.DialogUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *---《寻找人才》---- 搜索结果
 */
public class LookForTalentFragment2 extends BaseFragment {
    private String TAG = "LookForTalentFragment2";

    private TitleLayout6 tl_title;
    private PullToRefreshListView lv_list;

    private LoadDialog loadDialog;
    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page arrives, so a
     * failed request asks for the same page again on the next pull.
     */
    private int pageNum = 1;
    //全部人才信息
    private List<UserRecordList> userRecords = new ArrayList<UserRecordList>();
    /**
     * Search parameters from the previous screen plus "pageNum"; one map object is reused and
     * changed by every request.
     */
    private Map<String, String> paramters;

    /**
     * 人才数据适配器
     */
    private TalentAdapter talentAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_for_talent2, null);
        // The title bar lives in the host activity's layout, not in this fragment's view, so
        // mContext must be an Activity containing tl_title.
        tl_title = (TitleLayout6) ((Activity) mContext).findViewById(R.id.tl_title);
        tl_title.getRightText().setVisibility(View.GONE);
        //数据集合
        lv_list = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        return view;
    }

    @Override
    protected void initListener() {
        //刷新监听
        lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载下一页数据
                loadDataFromServer();
            }
        });

        //子item点击
        talentAdapter.setOnJobItemClickListener(new TalentAdapter.OnTalentItemClickListener() {
            @Override
            public void talentItemClick(UserRecordList userRecordList) {
                // Opens the detail screen keyed by the tapped record's resume code, with 0 as the
                // extra argument.
                TalentDetailActivity.actionStart(mContext, userRecordList.getResumesCode(),0);

            }
        });

    }

    @Override
    protected void initData() {
        // PULL_FROM_END allows only pull-up at the bottom, so the pull-down callback is not
        // reached in this mode.
        lv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //初始化数据适配器
        talentAdapter = new TalentAdapter(mContext, userRecords);
        lv_list.setAdapter(talentAdapter);
        //接收上个界面传递的参数
        SerializableMap serializableMap = (SerializableMap) getArguments().getSerializable("serializableMap");
        // Without the argument the map is null; it is logged as such and then replaced by an empty
        // map so that put() in loadDataFromServer works.
        paramters = serializableMap != null ? serializableMap.getMap() : null;
        String paramsGsonString = new GsonBuilder().serializeNulls().create().toJson(paramters);
        LogUtil.e(TAG, "接收到的参数：" + paramsGsonString);
        if (paramters == null) {
            paramters = new HashMap<String, String>();
        }
        //开启加载对话框
        loadDialog = DialogUtils.showLoadingDialog(mContext, "正在加载");
        //获取首页数据
        loadDataFromServer();

    }

    /**
     * 请求数据
     */
    private void loadDataFromServer() {
        lv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //注入页码
        paramters.put("pageNum", pageNum + "");
        String paramsGsonString = new GsonBuilder().serializeNulls().create().toJson(paramters);
        LogUtil.e(TAG, paramsGsonString);

        ObjectCallback<List<UserRecordList>> callback = new ObjectCallback<List<UserRecordList>>(new TypeToken<List<UserRecordList>>() {
        }.getType()) {

            @Override
            public void onSuccess(List<UserRecordList> data) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                lv_list.onRefreshComplete();
                // An empty first page means the search matched nothing. An empty later page means
                // the end was reached, so pulling is disabled and no further page is requested.
                if (data == null || data.isEmpty()) {
                    if (pageNum == 1) {
                        UIHelper.toast(mContext, "未找到搜索的人才");
                    } else {
                        UIHelper.toast(mContext, "没有更多了");
                        lv_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    // New records are appended and the adapter is handed the whole accumulated
                    // list.
                    userRecords.addAll(data);
                    talentAdapter.update(userRecords);
                    pageNum++;
                }

            }

            @Override
            public void onFailure(String errorDesc) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                lv_list.onRefreshComplete();
                // The page number is left unchanged, so the next pull-up retries the same page.
                UIHelper.toast(mContext, "未找到搜索的人才信息");
            }
        };


        HttpUtil.getInstance(mContext).sendRequest(null,
                "http://app.jobsite.example/com.example.uba.webapp/record/user/findRecordsByParamList", paramters,
                callback);
    }

    @Override
    protected void processClick(View v) {

    }

}
