/*
 * Shows a paged, pull-to-refresh list of jobs from the server. It keeps each job's like, comment,
 * close and relay counters in step with EventBus messages, and shows a tip bar while notices of
 * type "3" are unread. initView builds the views and starts watching NoticeProvider.Notice_URI;
 * initData creates the adapter, registers the local broadcast receiver and EventBus, then loads
 * the first page. pageNum, jobLists, isFirst and lastId are shared by the refresh, load-more and
 * event paths. A relay reported by broadcast is sent to the server, and the server's reply is
 * posted back through EventBus to bump the relay counter.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.JobAdapter;
import com.elmebex.zhilubaby.bean.EvenbusRefreshMsg;
import com.elmebex.zhilubaby.bean.EventBusJob;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.JobReloadEventBus;
import com.elmebex.zhilubaby.bean.NoticeMsgCursor;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.NoticeProvider;
import com.elmebex.zhilubaby.ui.activity.JobDetailActivity;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职路中职位Fragment
 */
public class JobFragment extends BaseFragment {

    private static final String TAG = JobFragment.class.getSimpleName();

    //下拉刷新控件
    private PullToRefreshLayout pullToRefreshLayout;
    //可下拉刷新的ListView
    private PullableListView pullableListView;
    //职位分页加载适配器
    private JobAdapter jobAdapter;
    //职位列表
    private List<JobListModel> jobLists = new ArrayList<>();
    //请求分页
    private int pageNum = 1;
    //职位广播接收器
    private JobReplayBroadcastReceiver jobReplayBroadcastReceiver;

    //微聊提示框
    private View mTipsView;

    /**
     * Progress indicator; it is hidden as soon as any loadJob response arrives, whether it
     * succeeds or fails.
     */
    private LinearLayout ll_progress;

    /**
     * True until the first non-empty page-1 load records lastId without a toast; a
     * JobReloadEventBus sets it back so the next page-1 load becomes a new silent baseline.
     */
    private boolean isFirst = true;

    /**
     * jobsCode of the first job in the page-1 load that last set the baseline; later refreshes are
     * compared against it.
     */
    private int lastId = 0;

    /**
     * jobsCode of the first job in the latest page-1 refresh, read only when isFirst is false.
     */
    private int preId = 0;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_down_refresh_listview, null);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        pullableListView = (PullableListView) view.findViewById(R.id.content_view);
        mTipsView = view.findViewById(R.id.id_tips_msg);
        ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);

        // Unregistering first means a repeated initView does not leave the same observer
        // registered twice.
        getActivity().getContentResolver().unregisterContentObserver(mMyObserver);
        // With notifyForDescendants true, changes to URIs below Notice_URI also reach mMyObserver,
        // which recounts the unread notices.
        getActivity().getContentResolver().registerContentObserver(NoticeProvider.Notice_URI, true, mMyObserver);

        return view;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initListener() {

        // 设置下拉刷新监听器
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                // A refresh restarts at page 1 and re-enables pull-up, which an earlier empty
                // load-more may have turned off.
                pageNum = 1;
                pullableListView.setCanPullUp(true);
                // 加载操作
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadJob();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Load-more requests the current pageNum, already advanced by the last
                        // success: after pages 1 and 2 have loaded, it asks for page 3.
                        loadJob();
                    }
                }, 1000);
            }
        });

        // jobAdapter is created only in initData, so initData must have run before this listener
        // is set.
        jobAdapter.setOnJobItemClickListener(new JobAdapter.OnJobItemClickListener() {
            @Override
            public void jobItemClick(JobListModel jobListModel) {
                JobDetailActivity.actionStart(mContext, jobListModel, "JobFragment");
            }
        });

        mTipsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the stored notice of type "3"; its content is JSON whose "data" field
                // holds a serialized JobListModel.
                NoticeMsgCursor noticeMsg = new NoticeProvider().queryNoticeOne("3");
                if (noticeMsg != null) {
                    try {
                        String data = JSON.parseObject(noticeMsg.getNotice_content()).getString("data");
                        JobListModel mJobListModel = JSON.parseObject(data, JobListModel.class);
                        JobDetailActivity.actionStart(mContext, mJobListModel, "JobFragment");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Utils.showToast("没有传入职位对象!");
                    }
                }

                // 更新通知消息条数为0
                new NoticeProvider().updateNotice("3");
                // Runs whether or not a notice was found or parsed.
                mTipsView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        jobReplayBroadcastReceiver = new JobReplayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only local broadcasts with this action reach JobReplayBroadcastReceiver.
        filter.addAction("com.elmebex.zhilubaby.resume.job");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(jobReplayBroadcastReceiver, filter);
        // EventBus finds the three onEvent handlers by their method name.
        EventBus.getDefault().register(this);
        jobAdapter = new JobAdapter(mContext, jobLists);
        pullableListView.setAdapter(jobAdapter);
        // Requests page 1; the tip bar's visibility is then set from the stored notices.
        loadJob();
        setMicroChatTabUnreadMsgCount();
    }

    /**
     * Only type 3 reloads from page 1; isFirst stays false here, so a successful reload shows the
     * new-job count toast.
     */
    public void onEvent(EvenbusRefreshMsg evenbusRefreshMsg) {
        int type = evenbusRefreshMsg.getType();
        if (type == 3) {//搜索条件为职位
            pageNum = 1;
            pullableListView.setCanPullUp(true);
            loadJob();
        }
    }

    /**
     * Like a pull refresh, but it also resets isFirst so the next page-1 result becomes a new
     * baseline with no toast.
     */
    public void onEvent(JobReloadEventBus jobReloadEventBus) {
        isFirst = true;
        pageNum = 1;
        pullableListView.setCanPullUp(true);
        loadJob();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, so a delayed loadJob cannot fire after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(jobReplayBroadcastReceiver);
        mContext.getContentResolver().unregisterContentObserver(mMyObserver);
    }

    /**
     * 获取职位信息
     */
    private void loadJob() {
        // Sends pageNum and the user's phone; both callbacks read pageNum at response time to tell
        // a refresh (page 1) from a load-more.
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        final Map<String, String> paramters = new HashMap<>();
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("phoneNo", MyApp.getUserPhone());
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, "http://api.example/webapp/jobs/findJobsByParams", paramters, new ObjectCallback<List<JobListModel>>(new TypeToken<List<JobListModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<JobListModel> data) {
                ll_progress.setVisibility(View.GONE);

                // An empty or null page leaves jobLists and pageNum as they are; after page 1 this
                // also disables pull-up until a refresh or event turns it back on.
                if (data == null || data.isEmpty()) {
                    if (pageNum == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        pullableListView.setCanPullUp(false);
                    }
                    return;
                }
                if (pageNum == 1) {
                    jobLists.clear();
                    // Page 1 replaces the list with the response, which is handed to the adapter
                    // below.
                    jobLists = data;
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    if (isFirst) {
                        ll_progress.setVisibility(View.GONE);
                        // Baseline for later refreshes; no toast on this first load.
                        lastId = jobLists.get(0).getJobsCode();
                        isFirst = false;
                    } else {
                        preId = jobLists.get(0).getJobsCode();
                        // Example: lastId 112 and a new first code of 120 give temp 8, the toast
                        // "本次更新8条职位", and lastId becomes 120; a first code of 112 or lower gives
                        // "暂无最新职位" and keeps lastId.
                        int temp = preId - lastId;
                        if (temp > 0) {
                            UIHelper.updateCountToast(mContext, "本次更新" + temp + "条职位");
                            lastId = preId;
                        } else {
                            UIHelper.updateCountToast(mContext, "暂无最新职位");
                        }
                    }

                } else {
                    // Pages after the first are appended in arrival order.
                    jobLists.addAll(data);
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                jobAdapter.update(jobLists);
                // Advanced only after a non-empty success, so page 1 leads to a request for page 2
                // next.
                pageNum += 1;
            }

            @Override
            public void onFailure(String errorDesc) {
                ll_progress.setVisibility(View.GONE);
                // pageNum is not advanced on failure, so the next pull asks for the same page
                // again.
                if (pageNum == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * 处理职位事件总线
     *
     * @param eventBusJob
     */
    public void onEvent(EventBusJob eventBusJob) {
        // Codes: 1 like, 2 comment, 3 close, 4 relay; any other value only triggers the redraw
        // below.
        switch (eventBusJob.msgType) {
            case 1://点赞
                changeTopCount(eventBusJob);
                break;
            case 2://评论
                changeCommentCount(eventBusJob);
                break;
            case 3://密切
                changeCloselyCount(eventBusJob);
                break;
            case 4://转发数量
                changeRelayCount(eventBusJob);
                break;
            default:
                break;
        }
        // The counters were changed in place on jobLists entries, so only a redraw is needed.
        jobAdapter.notifyDataSetChanged();
    }

    /**
     * 改变密切的数量
     */
    private void changeCloselyCount(EventBusJob eventBusJob) {
        // Scans for the first job whose code matches; both codes are unboxed, so each must be
        // non-null, and no match means no change.
        for (int i = 0; i < jobLists.size(); i++) {
            JobListModel jobListModel = jobLists.get(i);
            if (jobListModel.getJobsCode().intValue() == eventBusJob.jobCode.intValue()) {
                int close = 0;
                if (jobListModel.getCloselyNum() != null) {
                    close = jobListModel.getCloselyNum();
                }

                // Status 0 adds one; any other status subtracts one but never goes below zero, so
                // 0 stays 0 and 5 becomes 4. A null counter counts as 0.
                int status = eventBusJob.status.getStatus();
                if (status == 0) {
                    close++;
                } else {
                    if (close != 0) {
                        close--;
                    }
                }

                jobListModel.setCloselyNum(close);
                break;
            }
        }
    }

    /**
     * 改变赞的数量
     */
    private void changeTopCount(EventBusJob eventBusJob) {
        // Same match-and-adjust rule as for the close counter, plus a toast for each direction.
        for (int i = 0; i < jobLists.size(); i++) {
            JobListModel jobListModel = jobLists.get(i);
            if (jobListModel.getJobsCode().intValue() == eventBusJob.jobCode.intValue()) {
                int top = 0;
                if (jobListModel.getTopNum() != null) {
                    top = jobListModel.getTopNum();
                }

                int status = eventBusJob.status.getStatus();
                if (status == 0) {
                    UIHelper.toast(mContext, "点赞+1");
                    top++;
                } else {
                    UIHelper.toast(mContext, "点赞-1");
                    if (top != 0) {
                        top--;
                    }
                }

                jobListModel.setTopNum(top);
                break;
            }
        }
    }

    /**
     * 改变评论数量
     */
    private void changeCommentCount(EventBusJob eventBusJob) {
        // Same rule for the comment counter: status 0 adds one, otherwise subtract one with a
        // floor of zero.
        for (int i = 0; i < jobLists.size(); i++) {
            JobListModel jobListModel = jobLists.get(i);
            if (jobListModel.getJobsCode().intValue() == eventBusJob.jobCode.intValue()) {
                int comment = 0;
                if (jobListModel.getCommentNum() != null) {
                    comment = jobListModel.getCommentNum();
                }

                int status = eventBusJob.status.getStatus();
                if (status == 0) {
                    comment++;
                } else {
                    if (comment != 0) {
                        comment--;
                    }
                }

                jobListModel.setCommentNum(comment);
                break;
            }
        }
    }

    /**
     * 改变在职路的转发数量
     */
    private void changeRelayCount(EventBusJob eventBusJob) {
        // Relay events posted by replaySubmit land here through onEvent with msgType 4.
        for (int i = 0; i < jobLists.size(); i++) {
            JobListModel jobListModel = jobLists.get(i);
            if (jobListModel.getJobsCode().intValue() == eventBusJob.jobCode.intValue()) {
                int relay = 0;
                if (jobListModel.getRelayNumber() != null) {
                    relay = jobListModel.getRelayNumber();
                }

                int status = eventBusJob.status.getStatus();
                if (status == 0) {
                    relay++;
                } else {
                    if (relay != 0) {
                        relay--;
                    }
                }

                jobListModel.setRelayNumber(relay);
                break;
            }
        }

    }

    /**
     * 职位广播类型
     */
    private class JobReplayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 means the "type" extra was absent, and the broadcast is ignored; 0 is success,
            // and any other value shows a failure toast.
            int type = intent.getIntExtra("type", -1);
            if (type != -1) {//广播有效，否则无效
                if (type == 0) {//成功
                    // The code arrives as a Serializable Integer; if it is missing, nothing is
                    // sent.
                    final Integer jobCode = (Integer) intent.getSerializableExtra("jobCode");
                    if (null != jobCode) {
                        replaySubmit(jobCode);
                    }
                } else {
                    UIHelper.toast(mContext, "转发失败！");
                }
            }
        }
    }

    /**
     * 转发到在职路服务器端
     *
     * @param jobCode
     */
    private void replaySubmit(final Integer jobCode) {
        // Reports the relay with msgType 4, the account phone and the market number; the account
        // info must already be loaded.
        final Map<String, String> paramters = new HashMap<>();
        paramters.put("jobCode", String.valueOf(jobCode));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        paramters.put("msgType", String.valueOf(4));
        paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, "http://api.example/webapp/jobs/jobCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {

            @Override
            public void onSuccess(Status data) {
                UIHelper.toast(mContext, "转发成功");
                //更新转发数量
                EventBusJob eventBusJob = new EventBusJob();
                // Carries the server's Status, so status 0 raises the relay count in
                // changeRelayCount; EventBus delivers it to every registered subscriber of
                // EventBusJob.
                eventBusJob.jobCode = jobCode;
                eventBusJob.msgType = 4;
                eventBusJob.status = data;
                EventBus.getDefault().post(eventBusJob);
            }

            @Override
            public void onFailure(String errorDesc) {
                // The server's error text is shown as it is.
                UIHelper.toast(mContext, errorDesc);
            }
        });
    }

    public void setTipVisibility(int visibility) {
        mTipsView.setVisibility(visibility);
    }

    /**
     * 设置消息未读的数量
     */
    private void setMicroChatTabUnreadMsgCount() {
        // With no phone, nothing is queried and the tip keeps its current visibility.
        String phone = MyApp.getUserPhone();

        if (phone != null) {
            NoticeProvider no = new NoticeProvider();
            // 查询未读事件总数(系统通知)
            int SysNoReadCount = no.querySysNoRead("3");

            // Any unread count above zero shows the tip.
            if (SysNoReadCount > 0) {
                setTipVisibility(View.VISIBLE);
            } else {
                setTipVisibility(View.GONE);
            }
        }
    }

    /**
     * The Handler binds to the Looper of the thread that constructs the fragment, and onChange
     * calls are delivered on that Looper.
     */
    private MyObserver mMyObserver = new MyObserver(new Handler());
    private class MyObserver extends ContentObserver {

        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            setMicroChatTabUnreadMsgCount();
        }

        @Override
        public void onChange(boolean selfChange) {
            setMicroChatTabUnreadMsgCount();
        }
    }

    /**
     * It has no message handling and only runs the delayed loadJob runnables posted by the refresh
     * listener.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

        }

    };
}
