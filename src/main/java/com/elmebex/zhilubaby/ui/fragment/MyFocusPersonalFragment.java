/*
 * Shows a paged, pull-to-refresh list of CloselyUserRecordModel entries from one of two
 * record/user endpoints, picked by the hosting activity. A tap opens TalentDetailActivity for the
 * row's resumesCode. initData binds the adapter and loads page 1, and each load callback replaces
 * or extends mRecordList, advances pageNum and signals the handler, which passes the list to the
 * adapter. Under MyFocusActivity, a long-press stores the row index and shows a dialog whose
 * button runs focus(). focus() first checks the user type and then posts a request that removes
 * the row on success.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyFocusPersonalAdapter;
import com.elmebex.zhilubaby.bean.CloselyUserRecordModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.MyFocusActivity;
import com.elmebex.zhilubaby.ui.activity.TalentDetailActivity;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFocusPersonalFragment extends BaseFragment {

    /**
     * Sent by the load callback after each successful response, empty or not, and handled as the
     * only case of handler.
     */
    private static final int MSG_LOAD_SUCCESS = -626;

    /**
     * Log tag used when focus() logs its parameters as JSON.
     */
    private String TAG = "MyFocusPersonalFragment";

    private PullableListView lv_list;//ListView
    private PullToRefreshLayout pullToRefreshLayout;//刷新控件
    private MyFocusPersonalAdapter mAdapter;
    /**
     * Null until the first non-empty page 1 arrives, then the delivered list, with later pages
     * appended. The adapter starts with this null value and receives the current list on each
     * MSG_LOAD_SUCCESS.
     */
    private ArrayList<CloselyUserRecordModel> mRecordList;
    private SimpleDateFormat format;
    /**
     * Next page to request, counted from 1; it goes up only after a non-empty page and returns to
     * 1 on refresh.
     */
    private int pageNum = 1;
    private String url = "";
    private LoadDialog loadingDialog;
    private AlertDialog concernDialog;

    Button btn_report;

    /**
     * Row index saved by the long-press and read by focus(); -2 until a long-press sets it.
     */
    private int position_delete = -2;

    /**
     * True only when hosted by MyFocusActivity; enables the long-press dialog.
     */
    private boolean isMyfocus = false;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_focus_personal, null);

        lv_list = (PullableListView) view.findViewById(R.id.lv_list);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);

        // Built once per view; the long-press handler only calls show() on it.
        initConcernDialog();

        return view;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        // MyFocusActivity selects findCloselyPerson and enables long-press. Any other host selects
        // findFollowerClosely, where a long-press is consumed and does nothing.
        if (getActivity() instanceof MyFocusActivity) {
            url = "http://app.example/uba.webapp/record/user/findCloselyPerson";
            isMyfocus = true;
        } else {
            url = "http://app.example/uba.webapp/record/user/findFollowerClosely";
            isMyfocus = false;
        }
        mAdapter = new MyFocusPersonalAdapter(mContext, mRecordList);
        lv_list.setAdapter(mAdapter);

        loadDataFromServer();
    }


    @Override
    protected void initListener() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes the next callback replace the list. setCanPullUp(true)
                // re-enables the pull-up that an empty later page turned off.
                pageNum = 1;
                lv_list.setCanPullUp(true);
                // The reload runs 1000 ms later through the handler; onDestroy clears such pending
                // runnables.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDataFromServer();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // Uses the already-advanced pageNum; after pages 1 and 2 have loaded, this asks
                // for page 3.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadDataFromServer();
                    }
                }, 1000);
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row's resumesCode and a fixed 0 to TalentDetailActivity.
                CloselyUserRecordModel closelyUserRecordModel = mRecordList.get(position);
                TalentDetailActivity.actionStart(mContext, closelyUserRecordModel.getResumesCode(), 0);
            }
        });

        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                if (isMyfocus) {
                    position_delete = position;
                    concernDialog.show();
                }

                // true consumes the long-press even when the dialog is not shown, so no item click
                // fires afterward.
                return true;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes delayed loads and queued MSG_LOAD_SUCCESS so they cannot reach views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A no-arg Handler binds to the looper of the creating thread, so adapter updates happen on
     * that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    mAdapter.setmRecordBursaryList(mRecordList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
            ;
        }
    };

    private void loadDataFromServer() {

        Map<String, String> paramters = new HashMap<>();

        // Same request shape as every list load: the signed-in phone from MyApp and the page
        // number as a string.
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("pageNum", String.valueOf(pageNum));

        // The TypeToken subclass keeps the generic list type for deserializing the response array.
        ObjectCallback<ArrayList<CloselyUserRecordModel>> callback = new ObjectCallback<ArrayList<CloselyUserRecordModel>>(new TypeToken<ArrayList<CloselyUserRecordModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(ArrayList<CloselyUserRecordModel> data) {

                // An empty first page clears the list and ends both indicators. An empty later
                // page ends load-more and disables pull-up until the next refresh.
                if (data == null || data.isEmpty()) {
                    // An empty page 1 empties any existing list and stops both indicators. An
                    // empty later page stops load-more and turns pull-up off until the next
                    // refresh.
                    if (pageNum == 1) {
                        if (mRecordList != null)
                            mRecordList.clear();
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        lv_list.setCanPullUp(false);
                    }
                } else {

                    if (pageNum == 1) {

                        if (mRecordList != null) {
                            mRecordList.clear();
                        } else {
                            mRecordList = new ArrayList<>();
                        }

                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        // The field then points at the delivered list. The old object, already
                        // cleared, is what the adapter holds until the handler passes the new one.
                        mRecordList = data;
                    } else {
                        // Later pages extend the page-1 list in place.
                        mRecordList.addAll(data);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }

                    // Only non-empty pages advance the counter: rows on page 1 leave it at 2, and
                    // an empty page 2 keeps it at 2.
                    pageNum += 1;
                }

                // Posted for empty pages as well, so clearing on an empty page 1 reaches the
                // adapter.
                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            }

            @Override
            public void onFailure(String errorDesc) {
                // Failure ends both indicators with SUCCEED; pageNum stays put, so a retry
                // requests the same page.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        };
        HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, url, paramters, callback);
    }

    /**
     * 初始化取消关注对话框
     */
    private void initConcernDialog() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_focus_shield, null);

        btn_report = (Button) view.findViewById(R.id.btn_report);
        btn_report.setText("取消关注");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        concernDialog = builder.create();
        // Tapping outside dismisses the dialog without running focus().
        concernDialog.setCanceledOnTouchOutside(true);

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                focus();
            }
        });

    }

    /**
     * 取消关注
     */
    private void focus() {
        // The loading dialog is shown first, so the user-type branch dismisses it straight away
        // after its toast.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
        // A user type of 0 blocks the request and only shows the toast. Any other value is sent as
        // fromType.
        if (MyApp.getUserType() == 0) {
            UIHelper.toast(mContext, "请先创建个人简历或企业档案！");
            loadingDialog.dismiss();
        } else {

            Map<String, String> paramters = new HashMap<>();
            // resumesCode and toPhoneNo come from the row at position_delete; marketNo and phoneNo
            // come from MyApp.getAccountInfo().
            paramters.put("resumesCode", String.valueOf(mRecordList.
                    get(position_delete).getResumesCode()));
            // msgType is fixed at 3 and toType at 2.
            paramters.put("msgType", String.valueOf(3));
            paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
            paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
            paramters.put("toPhoneNo", String.valueOf(mRecordList.
                    get(position_delete).getPhoneNo()));
            paramters.put("fromType", MyApp.getUserType() + "");
            paramters.put("toType", String.valueOf(2));

            HttpUtil httpUtil = HttpUtil.getInstance(mContext);

            Gson gson = new GsonBuilder().create();
            LogUtil.e(TAG, gson.toJson(paramters));

            httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/recordCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
            }.getType()) {
                @Override
                public void onSuccess(Status data) {

                    // Success requires a non-null Status with a nonzero status. Otherwise the
                    // toast shows and the list stays as it is.
                    if (data != null && data.getStatus() != 0) {
                        // Removes the row at the index saved by the long-press and redraws; both
                        // dialogs close in every outcome.
                        mRecordList.remove(position_delete);
                        mAdapter.notifyDataSetChanged();
                        concernDialog.dismiss();
                        loadingDialog.dismiss();
                    } else {
                        ToastUtil.showToast(mContext, "取消关注失败 ！");
                        concernDialog.dismiss();
                        loadingDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(String errorDesc) {
                    ToastUtil.showToast(mContext, "取消关注失败 ！");
                    concernDialog.dismiss();
                    loadingDialog.dismiss();
                }
            });
        }
    }

}
