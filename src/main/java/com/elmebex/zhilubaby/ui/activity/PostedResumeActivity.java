/*
 * Shows the list of enterprises the current user has delivered a resume to, fetched from the
 * server by the phone number from MyApp.getUserPhone. initView builds the views and shows a
 * loading dialog, and initData attaches the adapter and starts the first fetch. Pulling down runs
 * the same fetch after a one-second delay. The network callback stores the returned list in
 * mEFList, ends the pull animation, dismisses the dialog and messages the handler, which hands the
 * list to the adapter and redraws it. Tapping a row copies that entry's fields into a JobListModel
 * and opens the job detail screen.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.PostedFeedApdater;
import com.elmebex.zhilubaby.bean.EnterpriseFeedbackEntity;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * <P>描述：我的-已投递简历</p>
 *
 */
public class PostedResumeActivity extends BaseActivity {

    private static final String TAG = PostedResumeActivity.class.getSimpleName();

    /**
     * 标题栏
     */
    private TitleLayout3 tl_title;

    /**
     * 已投递企业列表
     */
    private PullableListView lv_list;
    /**
     * 下拉刷新控件
     */
    private PullToRefreshLayout pullToRefreshLayout;

    private PostedFeedApdater mAdapter;
    /**
     * Latest list from the server; the handler pushes it into the adapter, and row clicks index
     * into it by position, so it must match what the adapter shows.
     */
    private ArrayList<EnterpriseFeedbackEntity> mEFList;

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 加载对话框
     */
    private LoadDialog loadingDialog;

    // 标记请求状态
    private static final int MSG_LOAD_SUCCESS = -111;
    private static final int MSG_LOAD_FAIL = -112;

    /**
     * Created on the activity's thread, so adapter updates and toasts run there whatever thread
     * the network callback uses; it also runs the delayed refresh posted in onRefresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_FAIL:
                    ToastUtil.showToast(mContext, "加载失败");
                    break;
                case MSG_LOAD_SUCCESS:
                    // The adapter gets the same list reference, then notifyDataSetChanged redraws;
                    // after a success with null data mEFList keeps its previous value, so the old
                    // rows stay.
                    mAdapter.setmEFList(mEFList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_postedresume);

        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("投递过的");
        lv_list = (PullableListView) findViewById(R.id.lv_list);
        // Load-more is turned off because the request carries no paging parameters; onLoadMore is
        // left empty.
        lv_list.setCanPullUp(false);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mContext = this;
        // Shown at view creation and dismissed by either network callback or by onDestroy.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
    }

    @Override
    protected void initListener() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                lv_list.setCanPullUp(false);
                // 延时一秒后重新加载
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 投递过的简历列表
                        loadResumeListFromServer();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the detail request from the tapped entry; the industry name is stored
                // through setIndustryId as given.
                JobListModel jobListModel = new JobListModel();
                jobListModel.setPhoneNo(mEFList.get(position).getPhoneNo());
                jobListModel.setJobsCode(mEFList.get(position).getJobCode());
                jobListModel.setIndustryId(mEFList.get(position).getIndustryName());
                JobDetailActivity.actionStart(mContext, jobListModel, "EnterpriseFeedbackActivity");
            }
        });
    }

    @Override
    protected void initData() {
        // Built with whatever mEFList holds now; the fetched list reaches the adapter later
        // through setmEFList.
        mAdapter = new PostedFeedApdater(this, mEFList);
        lv_list.setAdapter(mAdapter);
        // 尝试从网络刷新
        loadResumeListFromServer();
    }

    @Override
    protected void processClick(View v) {

    }


    /**
     * 从服务器加载已投递的简历列表
     */
    private void loadResumeListFromServer() {
        // The only parameter is the phone number; the request method is passed as null, leaving
        // that choice to HttpUtil.
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", MyApp.getUserPhone()); // 自己手机号

        // The anonymous TypeToken captures the generic type ArrayList<EnterpriseFeedbackEntity>,
        // which a class literal cannot express because of erasure, so the response can be
        // deserialized into it.
        ObjectCallback<ArrayList<EnterpriseFeedbackEntity>> callback = new ObjectCallback<ArrayList<EnterpriseFeedbackEntity>>(
                new TypeToken<ArrayList<EnterpriseFeedbackEntity>>() {
                }.getType()) {
            @Override
            public void onSuccess(ArrayList<EnterpriseFeedbackEntity> data) {
                // A null payload means nothing has been delivered yet: the user gets a toast, but
                // the success message is still sent and the adapter receives the unchanged list.
                if (data != null) {
                    mEFList = data;
                } else {
                    ToastUtil.showToast(mContext, "你还没有投递过简历，赶紧去投递吧！");
                }

                pullToRefreshLayout.refreshFinish(0);
                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Cleanup matches the success path so neither the pull animation nor the dialog
                // stays open; the list is left as it was.
                pullToRefreshLayout.refreshFinish(0);
                handler.sendEmptyMessage(MSG_LOAD_FAIL);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };

        HttpUtil.getInstance(this).sendRequest(null, "http://app.jobapp.example/com.elmebex.uba.webapp/deliver/findDeliResumes",
                paramters, callback
        );
    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */
    public static void actionStart(Context context) {
        // No extras are needed because the screen reads the phone number from MyApp.
        Intent intent = new Intent(context, PostedResumeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to a destroyed window.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
