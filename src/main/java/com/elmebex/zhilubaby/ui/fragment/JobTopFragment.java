/*
 * Shows the like entries (msgType 1) of the job passed in the fragment arguments, loaded once from
 * the findCommentByCode endpoint. A tap on an entry opens that user's profile by phone number.
 * initData needs a JobListModel under "jobListModel"; if it is missing, a toast is shown and no
 * request is made. EventBus registration lasts from onStart to onStop.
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
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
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
 * 职位赞Fragment
 */
public class JobTopFragment extends BaseFragment {

    private static final String TAG = JobTopFragment.class.getSimpleName();

    //ListView
    private ListView lv_list;
    //JobCommentAdapter
    private JobCommentAdapter commentAdapter;
    //职位评论列表
    private List<CompanyRecordCommentList> companyRecordCommentLists = new ArrayList<>();
    //职位实体
    private JobListModel jobListModel;
    //分页加载页数
    private int pageNum = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, null);
        lv_list = (ListView) view.findViewById(R.id.id_refresh_listview);
        return view;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initListener() {

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position selects the adapter item; a null item is ignored.
                CompanyRecordCommentList companyRecordCommentList = (CompanyRecordCommentList) commentAdapter.getItem(position);
                if (companyRecordCommentList != null) {
                    NetUserInfoActivity.actionStart(mContext, companyRecordCommentList.getPhoneNo());
                }
            }
        });
    }

    @Override
    protected void initData() {
        commentAdapter = new JobCommentAdapter(mContext, companyRecordCommentLists);
        lv_list.setAdapter(commentAdapter);

        // Arguments must have been set, since getSerializable is called on the returned Bundle
        // without a null check.
        Bundle bundle = getArguments();
        jobListModel = (JobListModel) bundle.getSerializable("jobListModel");

        if (jobListModel == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            loadComment();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and in onStop limits event delivery to the started state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Found by EventBus through its method name; the event is not used.
     */
    public void onEvent(UserRecordInfoModel userRecordInfoModel) {
    }


    /**
     * 获取赞内容
     */
    private void loadComment() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        final Map<String, String> paramters = new HashMap<>();
        paramters.put("jobCode", String.valueOf(jobListModel.getJobsCode()));
        paramters.put("pageNum", String.valueOf(pageNum));
        // msgType 1 selects like entries; pageNum stays 1 because nothing changes it, so only the
        // first page is fetched.
        paramters.put("msgType", String.valueOf(1));
        LogUtil.e(TAG, "职位评论参数：" + new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, "http://api.example/webapp/jobs/findCommentByCode", paramters, new ObjectCallback<List<CompanyRecordCommentList>>(new TypeToken<List<CompanyRecordCommentList>>() {
        }.getType()) {

            @Override
            public void onSuccess(List<CompanyRecordCommentList> data) {

                // No data means the list currently shown is kept as is.
                if (data == null || data.isEmpty()) {
                    return;
                }
                companyRecordCommentLists.clear();
                // The response replaces the list, and the adapter redraws from it.
                companyRecordCommentLists = data;
                commentAdapter.update(companyRecordCommentLists);
            }

            @Override
            public void onFailure(String errorDesc) {
                LogUtil.e(TAG, "职位评论加载失败：" + errorDesc);
                // The error is logged and a toast is shown; the displayed list does not change.
                UIHelper.toast(mContext, "评论加载失败");
            }
        });
    }
}
