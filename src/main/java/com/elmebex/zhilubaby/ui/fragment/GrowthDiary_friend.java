/*
 * Shows a paged list of activity posts fetched from the server for the signed-in account's phone
 * number, and keeps that list in step with events posted on the greenrobot EventBus. initView
 * registers the fragment on the bus and binds the adapter to actiActivityModels. initData builds
 * the report dialog and loads page one. initListener dereferences list_friend, activeAdapterFriend
 * and, on long press, the report dialog, so it relies on initView and initData having run. Bus
 * events change counters or comment lists on the matching model in place, or drop a deleted item,
 * and then redraw the adapter.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveAdapterSEO;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EventActiveDelete;
import com.elmebex.zhilubaby.bean.EventBusActive;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.ActiveDetailActivity;
import com.elmebex.zhilubaby.ui.activity.ReportActiveActivity;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowthDiary_friend extends BaseFragment {
    private static final String TAG = GrowthDiary_friend.class.getSimpleName();

    private XListView list_friend;
    private TextView tv_friend;
    private ActiveAdapterSEO activeAdapterFriend;
    /**
     * Backing list for the adapter. A first page replaces the reference with the server's list,
     * later pages append to it, and every event handler searches it by id.
     */
    private List<ActivityModel> actiActivityModels = new ArrayList<>();
    private String update_time;

    private AlertDialog reportDialog;
    private Button btn_report;

    /**
     * Next page to request, starting at 1. It is incremented only after a non-empty page arrives,
     * so an empty or failed page leaves it unchanged and the next load-more asks for the same
     * number again.
     */
    private int pageNum1 = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_growthdiary_friend, null);
        // Paired with the unregister in onDestroy; the onEvent methods below receive posts only
        // between the two.
        EventBus.getDefault().register(this);
        list_friend = (XListView) view.findViewById(R.id.id_refresh_listview);
        tv_friend = (TextView) view.findViewById(R.id.tv_growthdiary_friend);
        // Load-more starts off. The first pull-to-refresh switches it on, and an empty later page
        // switches it off again.
        list_friend.setPullLoadEnable(false);
        list_friend.setPullRefreshEnable(true);
        list_friend.setVisibility(View.VISIBLE);
        tv_friend.setVisibility(View.GONE);
        // The adapter starts with the still-empty list; it only shows data once loadFriendActive
        // calls update.
        activeAdapterFriend = new ActiveAdapterSEO(mContext, actiActivityModels);
        list_friend.setAdapter(activeAdapterFriend);
        return view;
    }

    /**
     * Dispatches on commentType to the matching counter update, then redraws the list. The value 3
     * and any unlisted value fall to default and change nothing.
     */
    public void onEvent(EventBusActive eventBusActive) {
        switch (eventBusActive.commentType) {
            case 0:
                changeCommentNum(eventBusActive);
                activeAdapterFriend.notifyDataSetChanged();
                break;
            case 1:
                changeBackCommentNum(eventBusActive);
                activeAdapterFriend.notifyDataSetChanged();
                break;
            case 2:
                changeTopNum(eventBusActive);
                activeAdapterFriend.notifyDataSetChanged();
                break;
            case 4:
                changeShareNum(eventBusActive);
                activeAdapterFriend.notifyDataSetChanged();
                break;
            case 5:
                changeCloselyNum(eventBusActive);
                activeAdapterFriend.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * Finds the first model whose id equals the event id and toggles its closely flag. A status of
     * 0 sets the flag to 1 and adds one; any other status sets it to 0 and subtracts one. A null
     * count is read as 0, so a null count with status 1 is stored as -1. If no model matches,
     * nothing changes.
     */
    private void changeCloselyNum(EventBusActive eventBusActive) {
        Integer closelyNum;
        for (ActivityModel a : actiActivityModels) {
            // intValue() unboxes the id, so a model whose id is null throws NullPointerException
            // here.
            if (a.getId().intValue() == eventBusActive.id) {
                if (a.getCloselyNumber() != null) {
                    closelyNum = a.getCloselyNumber();
                } else {
                    closelyNum = 0;
                }
                final Integer isClosely = eventBusActive.status.getStatus();
                if (isClosely.intValue() == 0) {
                    a.setIsClosely(1);
                    closelyNum++;
                } else {
                    a.setIsClosely(0);
                    closelyNum--;
                }
                a.setCloselyNumber(closelyNum);
                break;
            }
        }
    }

    /**
     * Same search and null-as-zero rule as changeCloselyNum, but only the share count moves:
     * status 0 adds one, any other status subtracts one. No flag is stored.
     */
    private void changeShareNum(EventBusActive eventBusActive) {
        Integer shareNum;
        for (ActivityModel a : actiActivityModels) {
            if (a.getId().intValue() == eventBusActive.id) {
                if (a.getShareNumber() != null) {
                    shareNum = a.getShareNumber();
                } else {
                    shareNum = 0;
                }
                final Integer isShare = eventBusActive.status.getStatus();
                if (isShare.intValue() == 0) {
                    shareNum++;
                } else {
                    shareNum--;
                }
                a.setShareNumber(shareNum);
                break;
            }
        }
    }

    /**
     * Toggles the top flag and count on the first model with the event's id: status 0 sets the
     * flag to 1 and adds one, any other status sets 0 and subtracts one.
     */
    private void changeTopNum(EventBusActive eventBusActive) {
        Integer topNum;
        for (ActivityModel a : actiActivityModels) {
            if (a.getId().intValue() == eventBusActive.id) {
                if (a.getTopNumber() != null) {
                    topNum = a.getTopNumber();
                } else {
                    topNum = 0;
                }
                final Integer isTop = eventBusActive.status.getStatus();
                if (isTop.intValue() == 0) {
                    a.setIsTop(1);
                    topNum++;
                } else {
                    a.setIsTop(0);
                    topNum--;
                }
                a.setTopNumber(topNum);
                UIHelper.toast(mContext,"AAAAA");
                break;
            }
        }

    }

    /**
     * Status 0 adds the event's comment at index 0, so the newest shows first, creating the list
     * if it is null. Any other status removes the comment with the event comment's id. The count
     * moves by one either way, even when no comment was found to remove.
     */
    private void changeCommentNum(EventBusActive eventBusActive) {
        List<ActivityCommentModel> activityCommentModels;
        Integer status;
        Integer commentNum;
        for (ActivityModel a : actiActivityModels) {
            if (a.getId().intValue() == eventBusActive.id) {
                if (a.getCommentNumber() != null) {
                    commentNum = a.getCommentNumber();
                } else {
                    commentNum = 0;
                }
                status = eventBusActive.status.getStatus();
                if (status.intValue() == 0) {
                    commentNum++;
                    activityCommentModels = a.getActivityCommentModels();
                    if (activityCommentModels == null) {
                        activityCommentModels = new ArrayList<ActivityCommentModel>();
                    }
                    activityCommentModels.add(0, eventBusActive.activityCommentModel);
                    a.setActivityCommentModels(activityCommentModels);
                } else {
                    commentNum--;
                    int index = -1;
                    activityCommentModels = a.getActivityCommentModels();
                    if (activityCommentModels != null && !activityCommentModels.isEmpty()) {
                        for (int i = 0; i < activityCommentModels.size(); i++) {
                            // The loop has no break, so if several comments share the id, the last
                            // of them is the one removed.
                            if (activityCommentModels.get(i).getId() == eventBusActive.activityCommentModel.getId()) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            activityCommentModels.remove(index);
                        }
                    }
                    a.setActivityCommentModels(activityCommentModels);
                }
                a.setCommentNumber(commentNum);
                break;
            }
        }
    }

    /**
     * Same steps as changeCommentNum, but the answer count moves instead of the comment count. The
     * reply is inserted into, or removed from, the same comment list.
     */
    private void changeBackCommentNum(EventBusActive eventBusActive) {
        List<ActivityCommentModel> activityCommentModels;
        Integer status;
        Integer answerNum;
        for (ActivityModel a : actiActivityModels) {
            if (a.getId().intValue() == eventBusActive.id) {
                if (a.getAnswerNumber() != null) {
                    answerNum = a.getAnswerNumber();
                } else {
                    answerNum = 0;
                }
                status = eventBusActive.status.getStatus();
                if (status.intValue() == 0) {
                    answerNum++;
                    activityCommentModels = a.getActivityCommentModels();
                    if (activityCommentModels == null) {
                        activityCommentModels = new ArrayList<ActivityCommentModel>();
                    }
                    activityCommentModels.add(0, eventBusActive.activityCommentModel);
                    a.setActivityCommentModels(activityCommentModels);
                } else {
                    answerNum--;
                    int index = -1;
                    activityCommentModels = a.getActivityCommentModels();
                    if (activityCommentModels != null && !activityCommentModels.isEmpty()) {
                        for (int i = 0; i < activityCommentModels.size(); i++) {
                            if (activityCommentModels.get(i).getId() == eventBusActive.activityCommentModel.getId()) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            activityCommentModels.remove(index);
                        }
                    }
                    a.setActivityCommentModels(activityCommentModels);
                }
                a.setAnswerNumber(answerNum);
                break;
            }
        }
    }

    /**
     * Requests one page by pageNum and phoneNo. The TypeToken gives the callback the generic type
     * List<ActivityModel>, which erasure would otherwise lose.
     */
    private void loadFriendActive() {
        final HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("pageNum", String.valueOf(pageNum1));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        httpUtil.sendRequest(RequestMethod.GET, "http://api.example/webapp/life/findAllLifeInfoByPhone",
                paramters, new ObjectCallback<List<ActivityModel>>(new TypeToken<List<ActivityModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ActivityModel> data) {
                // Runs first in both outcomes, so the refresh and load-more indicators stop
                // whatever the result.
                stopRefresh();
                if (data != null && !data.isEmpty()) {
                    list_friend.setVisibility(View.VISIBLE);
                    tv_friend.setVisibility(View.GONE);
                    //加载到的数据
                    if (pageNum1 == 1) {
                        // On page one the old items are discarded and the server's list becomes
                        // the backing list; later pages append. For example, after two pages of 10
                        // each, the list holds 20 items and pageNum1 is 3.
                        actiActivityModels.clear();
                        actiActivityModels = data;
                    } else {
                        actiActivityModels.addAll(data);
                    }
                    // The new reference is passed on because page one replaced the list the
                    // adapter was built with.
                    activeAdapterFriend.update(actiActivityModels);
                    pageNum1++;
                } else {
                    // An empty first page swaps the list for the empty-state text. An empty later
                    // page means the end, so a toast is shown and load-more is disabled.
                    if (pageNum1 == 1) {
                        list_friend.setVisibility(View.GONE);
                        tv_friend.setVisibility(View.VISIBLE);
                    } else {
                        UIHelper.toast(mContext, "没有更多了");
                        list_friend.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // A failure only stops the indicators; the list and pageNum1 stay as they were.
                stopRefresh();
            }
        });

    }

    @Override
    protected void initListener() {

        list_friend.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh turns load-more back on, since it is off at start and after the last
                // page.
                list_friend.setPullLoadEnable(true);
                //这里是一次刷新的逻辑
                pageNum1 = 1;
                loadFriendActive();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the current pageNum1, which already points past the last page
                // received.
                loadFriendActive();
            }
        });

        activeAdapterFriend.setOnActiveItemClickListener(new ActiveAdapterSEO.OnActiveItemClickListener() {
            @Override
            public void onActiveItemClick(ActivityModel activityModel) {
                ActiveDetailActivity.actionStart(mContext, activityModel, 0);
            }
        });
        activeAdapterFriend.setOnActiveItemLongClickListener(new ActiveAdapterSEO.OnActiveItemLongClickListener() {
            @Override
            public void onActiveItemLongClick(ActivityModel activityModel) {
                // One shared dialog serves every row. The report button gets a fresh listener that
                // holds this row's model, replacing the previous one, so it always acts on the
                // most recently long-pressed item.
                reportDialog.show();
                btn_report.setOnClickListener(new ReportButtonClickListener(activityModel));
            }
        });

        /*动态为空时*/
        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state text retries the load.
                loadFriendActive();
                pageNum1 = 1;
            }
        });
    }

    @Override
    protected void initData() {
        // Builds the dialog before the first load, so reportDialog and btn_report exist before a
        // long press can reach them.
        initReportDialog();
        loadFriendActive();
    }

    @Override
    protected void processClick(View v) {

    }

    private void stopRefresh() {
        list_friend.stopRefresh();
        list_friend.stopLoadMore();
    }

    private void initReportDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_focus_shield, null);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        reportDialog = builder.create();
        reportDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * A non-null reload event resets paging to page one and reloads, which replaces the whole
     * list.
     */
    public void onEvent(ActiveReloadEvenbus activeReloadEvenbus) {
        if (activeReloadEvenbus != null) {
            pageNum1=1;
            loadFriendActive();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the first model with the deleted id and pushes the list to the adapter; an empty
     * list skips both steps. GrowthDiary_secret posts this event after a successful delete, so
     * every registered fragment drops the item.
     */
    public void onEvent(EventActiveDelete eventActiveDelete) {
        if(actiActivityModels!=null&&!actiActivityModels.isEmpty()){
            int index =-1;
            for (int i = 0; i < actiActivityModels.size(); i++) {
                if (actiActivityModels.get(i).getId().intValue() == eventActiveDelete.id) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                actiActivityModels.remove(index);
            }
            activeAdapterFriend.update(actiActivityModels);
        }
    }

    /**
     * Holds the model captured at long-press time. A click closes the dialog and opens the report
     * screen for that model.
     */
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

}
