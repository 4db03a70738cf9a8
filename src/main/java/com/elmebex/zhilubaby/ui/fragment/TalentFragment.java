/*
 * Shows a paged list of talent records fetched from the server and keeps it in step with
 * pull-to-refresh, EventBus events, a local broadcast and a notice content provider. loadTalent is
 * the single fetch path: pageNum picks the page, page 1 replaces the list and later pages append
 * to it. Counter events posted after a reply, comment, top or follow change one counter on the
 * matching in-memory record and then redraw it. A tip view appears while unread notices exist;
 * clicking it opens the comment screen for the record that the newest notice points to.
 * Registrations made in onAttach, initView and initData are undone in onDestroy.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.TalentAdapter;
import com.elmebex.zhilubaby.bean.EventBusUserRecord;
import com.elmebex.zhilubaby.bean.NoticeMsgCursor;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.TalentReloadEventBus2;
import com.elmebex.zhilubaby.bean.UserRecordList;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.NoticeProvider;
import com.elmebex.zhilubaby.ui.activity.TalentCommentActivity;
import com.elmebex.zhilubaby.ui.activity.TalentDetailActivity;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentFragment extends BaseFragment {


    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private TalentAdapter talentAdapter;
    /**
     * Backing list handed to the adapter. A page-1 load swaps in the server's list, and the
     * counter handlers search whichever list is current.
     */
    private List<UserRecordList> userRecordLists = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and reload, and goes up only
     * after a non-empty successful load.
     */
    private int pageNum = 1;
    /**
     * Holds only the dialog shown by the latest findRecord call, so that call's callbacks can
     * dismiss it.
     */
    private LoadDialog loadingDialog;
    private ResumeReplayBroadcastReceiver resumeReplayBroadcastReceiver;
    private View mTipView;
    /**
     * While true, the next non-empty page-1 result only records lastId as a baseline and shows no
     * new-item toast.
     */
    private boolean isFirst = true;

    /*
    * 上次更新最大的id
    * */
    private int lastId = 0;
    /*
     * 要更新的id
     * */
    private int preId = 0;
    private LinearLayout ll_progress;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers for the onEvent methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any refresh or load-more runnable still waiting in its one-second delay, so
        // loadTalent never runs after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(resumeReplayBroadcastReceiver);
        mContext.getContentResolver().unregisterContentObserver(mMyObserver);
    }

    /**
     * A reload event restarts paging from the top and sets isFirst again, so the first page that
     * comes back resets the lastId baseline instead of counting updates.
     */
    public void onEvent(TalentReloadEventBus2 talentReloadEventBus) {

        isFirst = true;
        pageNum = 1;
        pullableListView.setCanPullUp(true);
        loadTalent();
    }

    /**
     * msgType picks which counter to change: 4 for relay, 1 for top, 2 for comment, 3 for follow;
     * other values change nothing, though the adapter still redraws.
     */
    public void onEvent(EventBusUserRecord eventBusUserRecord) {

        switch (eventBusUserRecord.msgType) {
            case 4:
                changeReplayNum(eventBusUserRecord);
                break;
            case 1:
                changeTopNum(eventBusUserRecord);
                break;
            case 2:
                changeCommentNum(eventBusUserRecord);
                break;
            case 3:
                changeCloselyNum(eventBusUserRecord);
                break;
            default:
                break;

        }
        talentAdapter.notifyDataSetChanged();
    }

    /**
     * Changes only the first record whose resume code matches and then stops. A null count counts
     * as 0, status 0 adds one and any other status subtracts one, so a null count with non-zero
     * status becomes -1. The three methods below follow the same pattern for their own counter.
     */
    private void changeCloselyNum(EventBusUserRecord eventBusUserRecord) {
        for (UserRecordList u : userRecordLists) {
            if (u.getResumesCode().intValue() == eventBusUserRecord.resumeCode.intValue()) {
                int count = 0;
                if (u.getCloselyNum() != null) {

                    count = u.getCloselyNum();
                }
                if (eventBusUserRecord.Status.getStatus() == 0) {
                    count++;
                } else {
                    count--;
                }
                u.setCloselyNum(count);
                break;
            }

        }
    }

    /**
     * Example: a matching record with commentNum null and status 0 ends with commentNum 1; with
     * commentNum 3 and status 1 it ends with 2.
     */
    private void changeCommentNum(EventBusUserRecord eventBusUserRecord) {
        for (UserRecordList u : userRecordLists) {
            if (u.getResumesCode().intValue() == eventBusUserRecord.resumeCode.intValue()) {
                int count = 0;
                if (u.getCommentNum() != null) {

                    count = u.getCommentNum();
                }
                if (eventBusUserRecord.Status.getStatus() == 0) {
                    count++;
                } else {
                    count--;
                }
                u.setCommentNum(count);
                break;
            }

        }
    }

    private void changeTopNum(EventBusUserRecord eventBusUserRecord) {
        for (UserRecordList u : userRecordLists) {
            if (u.getResumesCode().intValue() == eventBusUserRecord.resumeCode.intValue()) {
                int count = 0;
                if (u.getTopNum() != null) {

                    count = u.getTopNum();
                }
                if (eventBusUserRecord.Status.getStatus() == 0) {
                    count++;
                } else {
                    count--;
                }
                u.setTopNum(count);
                break;
            }

        }
    }

    private void changeReplayNum(EventBusUserRecord eventBusUserRecord) {
        for (UserRecordList u : userRecordLists) {
            if (u.getResumesCode().intValue() == eventBusUserRecord.resumeCode.intValue()) {
                int count = 0;
                if (u.getRelayNumber() != null) {

                    count = u.getRelayNumber();
                }
                if (eventBusUserRecord.Status.getStatus() == 0) {
                    count++;
                } else {
                    count--;
                }
                u.setRelayNumber(count);
                break;
            }

        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_down_refresh_listview, null);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        pullableListView = (PullableListView) view.findViewById(R.id.content_view);
        mTipView = view.findViewById(R.id.id_tips_msg);
        ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
        // Unregistering first means a view that is built again does not register the same observer
        // twice. Passing true also reports changes to URIs below the notice URI.
        getActivity().getContentResolver().unregisterContentObserver(mMyObserver);
        getActivity().

                getContentResolver().

                registerContentObserver(NoticeProvider.Notice_URI, true, mMyObserver);

        return view;
    }

    @Override
    protected void initListener() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                                                     @Override
                                                     public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                                                         // Refresh restarts from page 1 and allows load-more
                                                         // again, in case an earlier empty page turned it
                                                         // off.
                                                         pageNum = 1;

                                                         pullableListView.setCanPullUp(true);//粗暴点做吧
                                                         // 下拉刷新操作
                                                         handler.postDelayed(new Runnable() {
                                                             @Override
                                                             public void run() {


                                                                 loadTalent();


                                                             }
                                                         }, 1000);

                                                     }

                                                     @Override
                                                     public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                                                         // 加载操作
                                                         handler.postDelayed(new Runnable() {
                                                             @Override
                                                             public void run() {

                                                                 loadTalent();


                                                             }
                                                         }, 1000);

                                                     }
                                                 }

        );
        talentAdapter.setOnJobItemClickListener(new TalentAdapter.OnTalentItemClickListener() {
            @Override
            public void talentItemClick(UserRecordList userRecordList) {

                TalentDetailActivity.actionStart(mContext, userRecordList.getResumesCode(), 0);

            }
        });
        mTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the newest notice of category "2". Its content is JSON whose "data" field
                // holds the resume code.
                NoticeMsgCursor msg = new NoticeProvider().queryNoticeOne("2");
                if (msg != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(msg.getNotice_content());

                        int type = 0;
                        // Maps the notice type to the tab code that TalentCommentActivity takes:
                        // comment 0, praise (top) 1, follow (attention) 2, anything else 3.
                        if (msg.getNotice_type().equals("RECORDCOMMENT")) {
                            //评论
                            type = 0;
                        } else if (msg.getNotice_type().equals("RECORDATTENTION")) {
                            type = 2;//关注
                        } else if (msg.getNotice_type().equals("RECORDPRAISE")) {

                            type = 1;//顶
                        } else {
                            type = 3;//消息
                        }
                        findRecord(Integer.parseInt(jsonObject.getString("data")), type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showToast("没有传入简历CODE!");
                    }

                }
                // Runs whether or not parsing worked, so the notices are marked and the tip is
                // hidden even after a failed lookup.
                new NoticeProvider().updateNotice("2");

                mTipView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Looks up records by a single resume code. A non-empty result opens TalentCommentActivity on
     * the first record with the chosen type; an empty result only closes the dialog.
     */
    private void findRecord(int code, final int type) {

        loadingDialog = DialogUtils.showLoadingDialog(mContext, "请稍候");


        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("resumesCode", code + "");
        params.put("phoneNo", MyApp.getUserPhone());
        Log.i(getTag(), params.toString());
        httpUtil.sendRequest(RequestMethod.POST, "http://app.talent.example/uba.webapp/record/user/findRecordsByParam", params, new ObjectCallback<List<UserRecordList>>(new TypeToken<List<UserRecordList>>() {
                                                                                                                       }.getType()
        ) {
            @Override
            public void onSuccess(final List<UserRecordList> userRecordLists) {
                loadingDialog.dismiss();
                if (userRecordLists != null && !userRecordLists.isEmpty()) {

                    TalentCommentActivity.actionStart(mContext, userRecordLists.get(0), type);
                }
            }

            @Override
            public void onFailure(String msg) {


                loadingDialog.dismiss();
                UIHelper.toast(mContext, "请检查您的网络");
            }
        });

    }

    @Override
    protected void initData() {
        // The receiver is registered with the local broadcast manager, so it receives only
        // broadcasts sent inside this app through that manager.
        resumeReplayBroadcastReceiver = new ResumeReplayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elmebex.zhilubaby.resume.replay");
        LocalBroadcastManager.getInstance(mContext).

                registerReceiver(resumeReplayBroadcastReceiver, filter);
        // The adapter must exist before loadTalent is called, because its success callback calls
        // talentAdapter.update.
        talentAdapter = new TalentAdapter(mContext, userRecordLists);
        pullableListView.

                setAdapter(talentAdapter);
        loadTalent();
        // Sets the tip's visibility once at start; after that the content observer keeps it
        // current.
        setMicroChatTabUnreadMsgCount();
    }

    @Override
    protected void processClick(View v) {

    }

    private void loadTalent() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // The same endpoint as findRecord, asked here for published records one page at a time
        // instead of by resume code.
        paramters.put("isPublist", "1");
        paramters.put("pageNum", pageNum + "");
        paramters.put("phoneNo", MyApp.getUserPhone());
        httpUtil.sendRequest(RequestMethod.POST, "http://app.talent.example/uba.webapp/record/user/findRecordsByParam", paramters, new ObjectCallback<List<UserRecordList>>(new TypeToken<List<UserRecordList>>() {
        }.getType()) {

            @Override
            public void onSuccess(List<UserRecordList> list) {
                // Hides the initial progress view on any outcome, including an empty list or a
                // failure.
                ll_progress.setVisibility(View.GONE);
                if (list != null && !list.isEmpty()) {

                    if (pageNum == 1) {
                        userRecordLists.clear();
                        // The returned list becomes the backing list; talentAdapter.update below
                        // passes the new reference to the adapter.
                        userRecordLists = list;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        if (isFirst) {
                            ll_progress.setVisibility(View.GONE);
                            // Resume codes are treated as rising with newer records, so the first
                            // record's code marks the newest one seen.
                            lastId = userRecordLists.get(0).getResumesCode();
                            isFirst = false;
                        } else {
                            preId = userRecordLists.get(0).getResumesCode();
                            // Example: lastId 120 and a refreshed first code of 125 give 5 new
                            // records reported and lastId moves to 125; a first code of 120 or
                            // lower reports none and keeps the old baseline.
                            int updateNum = preId - lastId;
                            if (updateNum > 0) {

                                UIHelper.updateCountToast(mContext, "本次更新" + updateNum + "条人才");
                                lastId = preId;
                            } else {
                                UIHelper.updateCountToast(mContext, "暂无最新人才");
                            }
                        }
                    } else {
                        userRecordLists.addAll(list);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }

                    talentAdapter.update(userRecordLists);


                    // Advances only after rows were actually received, so the next load-more asks
                    // for the page after them.
                    pageNum++;
                } else {
                    // An empty page 1 leaves the current rows alone. An empty later page means the
                    // end was reached, so load-more is turned off until a refresh.
                    if (pageNum == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);//粗暴点做吧
                        pullableListView.setCanPullUp(false);
                    }


                }
            }

            @Override
            public void onFailure(String msg) {
                ll_progress.setVisibility(View.GONE);
                // pageNum is not advanced on failure, so pulling again retries the same page.
                if (pageNum == 1) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }


            }
        });


    }

    /**
     * Reads the result of a relay (forward): type 0 together with a resume code sends the relay to
     * the server, any other type except -1 shows a failure toast, and an intent without a type
     * extra (read as -1) is ignored.
     */
    private class ResumeReplayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", -1);
            if (type != -1) {
                if (type == 0) {
                    Integer resumeCode = (Integer) intent.getSerializableExtra("resumeCode");
                    if (resumeCode != null) {
                        replaySubmit(resumeCode);
                    }
                } else {
                    UIHelper.toast(mContext, "转发失败！");
                }

            }
        }
    }

    /**
     * Sends the relay to the server as message type 4. On success it posts an EventBusUserRecord
     * with msgType 4 and the server's Status, which this fragment's onEvent turns into a
     * relay-count change on the matching record.
     */
    private void replaySubmit(final Integer resumesCode) {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("marketNo", MyApp.getAccountInfo().getMarketNO() + "");
        paramters.put("msgType", String.valueOf(4));
        paramters.put("resumesCode", String.valueOf(resumesCode));
        httpUtil.sendRequest(RequestMethod.POST, "http://app.talent.example/uba.webapp/record/user/recordCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {

            @Override
            public void onSuccess(Status status) {
                UIHelper.toast(mContext, "转发成功");

                EventBusUserRecord eventBusUserRecord = new EventBusUserRecord();
                eventBusUserRecord.msgType = 4;
                eventBusUserRecord.resumeCode = resumesCode;
                eventBusUserRecord.Status = status;
                EventBus.getDefault().post(eventBusUserRecord);
            }

            @Override
            public void onFailure(String msg) {
                UIHelper.toast(mContext, msg);
            }
        });
    }

    public void setTipVisibility(int visibility) {
        mTipView.setVisibility(visibility);
    }

    /**
     * Does nothing when no user phone is set, leaving the tip as it was. Otherwise the tip shows
     * only while unread notices of category "2" exist.
     */
    private void setMicroChatTabUnreadMsgCount() {
        if (MyApp.getUserPhone() != null) {
            int count = new NoticeProvider().querySysNoRead("2");
            if (count > 0) {

                setTipVisibility(View.VISIBLE);
            } else {
                setTipVisibility(View.GONE);
            }
        }
    }

    /**
     * Only schedules the delayed loads; it handles no messages of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Built when the fragment is constructed, so onChange is delivered on the thread whose Looper
     * that new Handler took.
     */
    private MyObserver mMyObserver = new MyObserver(new Handler());


    /**
     * Both onChange overloads recompute the tip's visibility after any change under the notice
     * URI.
     */
    private class MyObserver extends ContentObserver {
        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            setMicroChatTabUnreadMsgCount();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            setMicroChatTabUnreadMsgCount();
        }
    }
}
