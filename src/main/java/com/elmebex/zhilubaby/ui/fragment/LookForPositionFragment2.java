/*
 * Shows job search results page by page for the filter map handed over by
 * LookForPositionFragment1. initData unpacks the map and requests page 1, and each pull from the
 * list's end calls loadDataFromServer for the next page. pageNum and jobListModels hold the paging
 * state: a non-empty response advances pageNum. An empty one reports no match on page 1, or
 * otherwise ends paging by disabling the pull.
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
import com.elmebex.zhilubaby.adapter.JobAdapter;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.SerializableMap;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.ui.activity.JobDetailActivity;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookForPositionFragment2 extends BaseFragment {

    private String TAG = "LookForTalentFragment2";


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_for_talent2, null);
        tl_title = (TitleLayout6) ((Activity) mContext).findViewById(R.id.tl_title);
        // Hides the right text on the title bar shared with LookForPositionFragment1, whose
        // onResume shows it again.
        tl_title.getRightText().setVisibility(View.GONE);
        lv_list = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        // Only pulling up from the end is enabled, so onPullDownToRefresh can stay empty.
        lv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        return view;
    }

    @Override
    protected void initListener() {
        lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDataFromServer();
            }
        });
        // mAdapter is created in initData, so initData must have run before this line, or the call
        // throws NullPointerException.
        mAdapter.setOnJobItemClickListener(new JobAdapter.OnJobItemClickListener() {
            @Override
            public void jobItemClick(JobListModel jobListModel) {
                JobDetailActivity.actionStart(mContext, jobListModel, "jobFragment");
            }
        });
    }

    private TitleLayout6 tl_title;
    private PullToRefreshListView lv_list;
    private JobAdapter mAdapter;

    @Override
    protected void initData() {
        mAdapter = new JobAdapter(mContext, jobListModels);
        lv_list.setAdapter(mAdapter);

        SerializableMap map = (SerializableMap) getArguments().getSerializable("serializableMap");
        // A missing map falls back to an empty HashMap so loadDataFromServer can still put pageNum
        // into it.
        paramters = map != null ? map.getMap() : null;
        LogUtil.e(TAG, "接收到的参数：" + new GsonBuilder().serializeNulls().create().toJson(paramters));
        if (paramters == null) {
            paramters = new HashMap<>();
        }
        loadDialog = DialogUtils.showLoadingDialog(mContext, "正在加载");
        loadDataFromServer();
    }

    private Map<String, String> paramters;
    private List<JobListModel> jobListModels = new ArrayList<>();
    private LoadDialog loadDialog;
    private int pageNum = 1;

    private void loadDataFromServer() {
        lv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // pageNum is written into the same filter map on each call, replacing the previous value.
        paramters.put("pageNum", pageNum + "");
        ObjectCallback<ArrayList<JobListModel>> callback = new ObjectCallback<ArrayList<JobListModel>>(
                new TypeToken<ArrayList<JobListModel>>() {
                }.getType()) {
            @Override
            public void onSuccess(ArrayList<JobListModel> object) {
                lv_list.onRefreshComplete();
                if ((object != null) && (!object.isEmpty())) {
                    // On page 1 the old rows are cleared and the field then points at the response
                    // list, which later pages append to. pageNum grows only after a non-empty
                    // page: if page 1 returns rows, the next pull asks for page 2.
                    if (pageNum == 1) {
                        jobListModels.clear();
                        jobListModels = object;
                    } else {
                        jobListModels.addAll(object);
                    }
                    mAdapter.update(jobListModels);
                    pageNum++;
                } else {
                    if (pageNum == 1) {
                        //未查到
                        UIHelper.toast(mContext, "没有找到搜索的职位");
                    } else {
                        UIHelper.toast(mContext, "没有更多啦");
                        // An empty page after the first means the results have run out, so further
                        // pulls are turned off.
                        lv_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                // pageNum is left unchanged on failure, so the next pull asks for the same page
                // again.
                lv_list.onRefreshComplete();
                UIHelper.toast(mContext, "请稍候重试");
            }
        };
        HttpUtil.getInstance(mContext).sendRequest(null, "http://app.jobsearch.example/com.example.uba.webapp/jobs/findJobsByParamList", paramters, callback);
    }

    @Override
    protected void processClick(View v) {

    }
}
