/*
 * Shows the comments on one job and opens a commenter's profile when a row is tapped. initData
 * needs a JobListModel under the "jobListModel" argument. With it, loadComment posts the job code
 * with msgType 2 and fills companyRecordCommentLists through JobCommentAdapter. While subscribed,
 * each EventBusJob with msgType 2 appends the comment it carries and scrolls to it.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.JobCommentAdapter;
import com.elmebex.zhilubaby.bean.CompanyRecordCommentList;
import com.elmebex.zhilubaby.bean.EventBusJob;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称：招聘评论
 */
public class JobCommentFragment extends BaseFragment {
    private static final String TAG = JobCommentFragment.class.getSimpleName();
    private ListView lv_list;
    private JobListModel jobListModel;
    /**
     * Nothing increments this, so only the first page of comments is ever requested.
     */
    private int pageNum = 1;
    private JobCommentAdapter commentAdapter;
    private List<CompanyRecordCommentList> companyRecordCommentLists = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, null);
        // A plain ListView from fragment_listview; no pull-to-refresh or paging is wired up.
        lv_list = (ListView) view.findViewById(R.id.id_refresh_listview);

        return view;
    }

    @Override
    protected void initListener() {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到用户页面
                CompanyRecordCommentList companyRecordCommentList = (CompanyRecordCommentList) commentAdapter.getItem(position);
                if (companyRecordCommentList != null)
                    NetUserInfoActivity.actionStart(mContext, companyRecordCommentList.getPhoneNo());
            }
        });

    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        commentAdapter = new JobCommentAdapter(mContext, companyRecordCommentLists);
        lv_list.setAdapter(commentAdapter);
        Bundle bundle = getArguments();
        // Without this argument only a toast is shown, no request is made, and the list stays
        // empty.
        jobListModel = (JobListModel) bundle.getSerializable("jobListModel");
        if (jobListModel == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            loadComment();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    public void onEvent(EventBusJob eventBusJob) {
        // Only msgType 2, the same type loadComment sends, is handled; other EventBusJob types are
        // ignored.
        if (eventBusJob.msgType == 2) {
            if (companyRecordCommentLists == null)
                companyRecordCommentLists = new ArrayList<>();
            companyRecordCommentLists.add(eventBusJob.companyRecordCommentList);
            commentAdapter.update(companyRecordCommentLists);
            // Scrolls to the last row, where the new comment was appended; e.g. 3 rows give
            // selection 2.
            lv_list.setSelection(lv_list.getCount() - 1);
        }
    }

    /**
     * 加载职位评论
     */
    private void loadComment() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("jobCode", String.valueOf(jobListModel.getJobsCode()));
        paramters.put("pageNum", String.valueOf(pageNum));
        // The same msgType value that onEvent accepts.
        paramters.put("msgType", String.valueOf(2));
        LogUtil.e(TAG, "职位评论参数：" + new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/jobs/findCommentByCode", paramters, new ObjectCallback<List<CompanyRecordCommentList>>(new TypeToken<List<CompanyRecordCommentList>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<CompanyRecordCommentList> data) {
                // A null or empty result leaves the current rows untouched, including comments
                // appended from events. A non-empty result replaces the whole list, so appended
                // comments it lacks disappear.
                if (data != null && !data.isEmpty()) {
                    companyRecordCommentLists.clear();
                    companyRecordCommentLists = data;
                    commentAdapter.update(companyRecordCommentLists);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Every failure shows the same network hint, whatever errorDesc says.
                UIHelper.toast(mContext, "请检查您的网络");
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription started in initData.
        EventBus.getDefault().unregister(this);
    }
}
