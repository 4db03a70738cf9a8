/*
 * Shows the home feed of activities in a pull-to-refresh list, fetches it from the server page by
 * page, and keeps the local list in step with event-bus messages. initData builds both dialogs,
 * registers on the EventBus and starts the first load. initListener wires pull-down (reload page
 * 1) and pull-up (next page) to a one-second delayed call to loadActive. loadActive is the single
 * fetch path: pageNum decides whether a result replaces or extends actiActivityModels, and isFirst
 * with lastId tracks the newest id so it can report how many items are new. Count events patch
 * matching items in place, and a delete reaches the list through the bus once the server confirms
 * it.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.video.widget.MediaHelp;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveAdapterSEO;
import com.elmebex.zhilubaby.bean.ActiveMsgEventBus;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EventActiveDelete;
import com.elmebex.zhilubaby.bean.EventBusActive;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.ActiveDetailActivity;
import com.elmebex.zhilubaby.ui.activity.ReportActiveActivity;
import com.elmebex.zhilubaby.util.AsyncTask;
import com.elmebex.zhilubaby.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的动态信息fragment.
 * 上来先到服务器拉取信息
 */
public class ActiveFragment extends BaseFragment {

    private static final String TAG = "ActiveFragment";
    /**
     * Backing list for the adapter; it is replaced outright by a page-1 result and extended by
     * later pages.
     */
    private List<ActivityModel> actiActivityModels = new ArrayList<>();
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    /**
     * One-based page to request next; it advances only after a non-empty successful response, so a
     * failed or empty load asks for the same page again.
     */
    private int pageNum = 1;
    private ActiveAdapterSEO activeAdapter;
    /**
     * Stays true until a page-1 load records the baseline lastId; while true, a page-1 load shows
     * no update-count toast.
     */
    private boolean isFirst = true; // 判断是否第一次进入

    private Button btn_report;
    private Button btn_delete;
    /**
     * Example: lastId 120 and a refreshed first item with id 125 give a toast of 5 new messages,
     * and lastId becomes 125.
     */
    private int lastId = 0; // 代表上次更新的id
    private int preId = 0; // 前一条的id
    private LinearLayout ll_progress;

    private AlertDialog deleteDialog;
    private AlertDialog reportDialog;
    /**
     * Used only to post the delayed loads from the refresh listener; it handles no messages of its
     * own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_down_refresh_listview, null);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        pullableListView = (PullableListView) view.findViewById(R.id.content_view);
        ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
        return view;
    }

    @Override
    protected void processClick(View v) {
        // No view ids are matched yet, so every click falls through to default.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        initDeleteDialog();
        initReportDialog();
        // The onEvent methods below receive events only while registered; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        activeAdapter = new ActiveAdapterSEO(mContext, actiActivityModels);
        pullableListView.setAdapter(activeAdapter);
        // 加载活动信息
        loadActive();
    }

    private void initDeleteDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(true);
    }
    private void initReportDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_focus_shield, null);
        btn_report = (Button) view.findViewById(R.id.btn_report);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        reportDialog = builder.create();
        reportDialog.setCanceledOnTouchOutside(true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops delayed loadActive posts still pending, so none of them runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        MediaHelp.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives these event types but ignores them.
     */
    public void onEvent(ActivityModel activityModel) {
    }

    public void onEvent(ActiveMsgEventBus activeMsgEventBus) {
    }

    /**
     * 重新加载事件总线，从第一页重新加载
     */
    public void onEvent(ActiveReloadEvenbus activeReloadEvenbus) {
        // Resetting isFirst makes the next page-1 result set a new baseline lastId instead of
        // showing an update count.
        pageNum = 1;
        isFirst = true;
        // Re-enables pull-up, which a previous empty later page may have switched off.
        pullableListView.setCanPullUp(true);
        loadActive();
    }

    /**
     * 活动数量变化事件总线
     */
    public void onEvent(EventBusActive eventBusActive) {
        // Type 2 is left out of the notify calls here because changeTopNum notifies the adapter
        // itself; any type not listed changes nothing.
        switch (eventBusActive.commentType) {
            case 5: // 点击必达按钮
                changeCloselyNum(eventBusActive);
                activeAdapter.notifyDataSetChanged();
                break;
            case 4: // 转发活动
                changeShareNum(eventBusActive);
                activeAdapter.notifyDataSetChanged();
                break;
            case 2: // 点击置顶
                changeTopNum(eventBusActive);
                break;
            case 1: // 后台返回的评论
                changeBackCommentNum(eventBusActive);
                activeAdapter.notifyDataSetChanged();
                break;
            case 0: // 普通评论
                changeCommentNum(eventBusActive);
                activeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 更新必达数量
     */
    private void changeCloselyNum(EventBusActive eventBusActive) {
        // Only the first item whose id matches is changed; if none matches, nothing changes. A
        // null count counts as 0. Status 0 sets the flag and adds one, any other status clears it
        // and subtracts one: count 3 with status 0 becomes 4 with isClosely 1.
        for (ActivityModel a : actiActivityModels) {
            if (a.getId() == eventBusActive.id) {
                int number;
                if(a.getCloselyNumber() != null) {
                    number = a.getCloselyNumber();
                } else {
                    number = 0;
                }
                if (eventBusActive.status.getStatus() == 0) {
                    a.setIsClosely(1);
                    number += 1;
                } else {
                    a.setIsClosely(0);
                    number -= 1;
                }
                a.setCloselyNumber(number);
                break;
            }
        }
    }

    /**
     * 更新分享数量
     */
    private void changeShareNum(EventBusActive eventBusActive) {
        // Same pattern as changeCloselyNum but with no flag to set: status 0 adds one share, any
        // other status removes one.
        for (ActivityModel a : actiActivityModels) {
            if (a.getId() == eventBusActive.id) {
                int number;
                if(a.getShareNumber() != null) {
                    number = a.getShareNumber();
                } else {
                    number = 0;
                }
                if (eventBusActive.status.getStatus() == 0) {
                    number += 1;
                } else {
                    number -= 1;
                }
                a.setShareNumber(number);
                break;
            }
        }
    }

    /**
     * 更新置顶数量
     */
    private void changeTopNum(EventBusActive eventBusActive) {
        // Status 0 marks the item as topped and adds one, any other status unmarks it and
        // subtracts one; the adapter is notified only when a match is found.
        for (int i = 0; i < actiActivityModels.size(); i++) {
            ActivityModel a = actiActivityModels.get(i);
            if (a.getId() == eventBusActive.id) {
                int number;
                if(a.getTopNumber() != null) {
                    number = a.getTopNumber();
                } else {
                    number = 0;
                }
                if (eventBusActive.status.getStatus() == 0) {
                    a.setIsTop(1);
                    number += 1;
                } else {
                    a.setIsTop(0);
                    number -= 1;
                }
                a.setTopNumber(number);
                activeAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新评论数量
     */
    private void changeCommentNum(EventBusActive eventBusActive) {
        // Status 0 adds one to the comment count, any other status subtracts one; a null count
        // starts from 0.
        for (ActivityModel a : actiActivityModels) {
            if (a.getId() == eventBusActive.id) {
                int number;
                if(a.getCommentNumber() != null) {
                    number = a.getCommentNumber();
                } else {
                    number = 0;
                }
                if (eventBusActive.status.getStatus() == 0) {
                    number += 1;
                } else {
                    number -= 1;
                }
                a.setCommentNumber(number);
                break;
            }
        }
    }


    /**
     * 更新后台返回的评论数
     */
    private void changeBackCommentNum(EventBusActive eventBusActive) {
        // Works like changeCommentNum but adjusts the answer count.
        for (ActivityModel a : actiActivityModels) {
            if (a.getId() == eventBusActive.id) {
                int number;
                if(a.getAnswerNumber() != null) {
                    number = a.getAnswerNumber();
                } else {
                    number = 0;
                }
                if (eventBusActive.status.getStatus() == 0) {
                    number += 1;
                } else {
                    number -= 1;
                }
                a.setAnswerNumber(number);
                break;
            }
        }
    }

    @Override
    protected void initListener() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down always restarts at page 1 and re-enables pull-up; isFirst is not reset
                // here, so the reload reports how many new items arrived.
                pullableListView.setCanPullUp(true);
                pageNum = 1;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadActive();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Uses the current pageNum, which already points past the last page that loaded
                // with data.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadActive();
                    }
                }, 1000);
            }
        });

        activeAdapter.setOnActiveItemClickListener(new ActiveAdapterSEO.OnActiveItemClickListener() {
            @Override
            public void onActiveItemClick(ActivityModel activityModel) {
                ActiveDetailActivity.actionStart(mContext, activityModel, 0);
            }
        });
        activeAdapter.setOnActiveItemLongClickListener(new ActiveAdapterSEO.OnActiveItemLongClickListener() {
            @Override
            public void onActiveItemLongClick(ActivityModel activityModel) {
                // String.valueOf turns a null phone into the text "null", so such items go to the
                // report branch. The item's owner gets the delete dialog and anyone else gets the
                // report dialog.
                if (String.valueOf(activityModel.getPhoneNo()).equals(MyApp.getUserPhone())){
                    // The button listener is replaced on each long press, so the dialog acts on
                    // the item most recently pressed.
                    btn_delete.setOnClickListener(new DeleteListener(activityModel));
                    deleteDialog.show();
                }else{
                    reportDialog.show();
                    btn_report.setOnClickListener(new ReportButtonClickListener(activityModel));
                }
            }
        });
    }

    private class DeleteListener implements View.OnClickListener {

        public ActivityModel activityModel;
        public DeleteListener(ActivityModel activityModel) {
            this.activityModel = activityModel;
        }

        @Override
        public void onClick(View v) {
            deleteDialog.dismiss();
            deleteActive(activityModel);
        }
    }

    private class ReportButtonClickListener implements View.OnClickListener {
        private ActivityModel activityModel;

        public ReportButtonClickListener(ActivityModel activityModel) {
            this.activityModel = activityModel;
        }

        @Override
        public void onClick(View v) {
            reportDialog.dismiss();
            ReportActiveActivity.actionStart(mContext, activityModel);
        }
    }
    /**
     * Sends the item id and the account phone number. The list is not changed here: on success an
     * EventActiveDelete is posted, and this fragment's own subscriber removes the row.
     */
    private void deleteActive(final ActivityModel activityModel) {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("id", String.valueOf(activityModel.getId()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        httpUtil.sendRequest(RequestMethod.GET, "http://app.example/webapp/life/deleteLifeInfo", paramters, new ObjectCallback<AsyncTask.Status>(new TypeToken<AsyncTask.Status>() {}.getType()) {
            @Override
            public void onSuccess(AsyncTask.Status data) {
                EventActiveDelete eventActiveDelete = new EventActiveDelete();
                eventActiveDelete.id = activityModel.getId();
                EventBus.getDefault().post(eventActiveDelete);
            }

            @Override
            public void onFailure(String errorDesc) {
               // On failure the list is left as it is and only a toast is shown.
               UIHelper.toast(mContext,"删除失败");
            }
        });
    }

    /**
     * 删除接收事件总线，删除掉一条数据
     * @param eventActiveDelete
     */
    public void onEvent(EventActiveDelete eventActiveDelete) {
        // Nothing to remove from an empty list, so the adapter is not refreshed.
        if (actiActivityModels == null || actiActivityModels.isEmpty()) {
            return;
        }
        // Linear search for the first item with the deleted id; the adapter is refreshed even when
        // no item matched.
        int index = -1;
        for (int i = 0; i < actiActivityModels.size(); i++) {
            if (actiActivityModels.get(i).getId().intValue() == eventActiveDelete.id.intValue()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            actiActivityModels.remove(index);
        }
        activeAdapter.update(actiActivityModels);
    }

    /**
     * 通过标记是否为第一次进入来判断lastId和preid的值，通过preid和lastId的值来已做样式的呈现
     */
    private void loadActive() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // The current pageNum and the user's phone are sent; the phone goes through
        // String.valueOf, so a null becomes "null".
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("phoneNo", String.valueOf(MyApp.getUserPhone()));
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.GET, "http://app.example/webapp/life/findActivites", paramters, new ObjectCallback<List<ActivityModel>>(new TypeToken<List<ActivityModel>>() {}.getType()) {

            @Override
            public void onSuccess(List<ActivityModel> data) {
                ll_progress.setVisibility(View.GONE);
                // A null or empty response does not touch the list, and pageNum stays the same.
                if (null != data && !data.isEmpty()) {
                    if (pageNum == 1) {
                        // The old list is emptied before the field is pointed at the list the
                        // server returned.
                        actiActivityModels.clear();
                        actiActivityModels = data;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        // 再判读这次是不是第一次
                        if (isFirst) {
                            ll_progress.setVisibility(View.GONE);
                            // The first load only records the newest id as the baseline for later
                            // counts.
                            lastId = actiActivityModels.get(0).getId();
                            isFirst = false; // 把第一次的标记改了
                        } else {
                            preId = actiActivityModels.get(0).getId();
                            // Assumes the first item holds the highest id; a difference of zero or
                            // less means no newer items, and lastId then stays unchanged.
                            int updateNum = preId - lastId;
                            if (updateNum > 0) {
                                UIHelper.updateCountToast(mContext, "本次更新" + updateNum + "条消息");
                                lastId = preId;
                            } else {
                                UIHelper.updateCountToast(mContext, "暂无最新消息");
                            }
                        }
                        activeAdapter.update(actiActivityModels);
                    } else {
                        // Later pages are appended after the items already shown.
                        actiActivityModels.addAll(data);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        activeAdapter.update(actiActivityModels);
                    }
                    pageNum++;
                } else {
                    // An empty first page keeps whatever is already shown; an empty later page
                    // means the end was reached, so pull-up is turned off.
                    if (pageNum == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        pullableListView.setCanPullUp(false);
                    }
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                ll_progress.setVisibility(View.GONE);
                // Ends whichever animation matches the request, based on pageNum, and keeps the
                // current list and page.
                if (pageNum == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }

            }
        });
    }

    @Override
    public void onPause() {
        // Media is released before the superclass pause runs and resumed before the superclass
        // resume runs.
        MediaHelp.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume()");
        MediaHelp.resume();
        super.onResume();
    }

}
