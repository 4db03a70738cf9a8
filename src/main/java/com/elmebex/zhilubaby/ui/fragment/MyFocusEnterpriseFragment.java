/*
 * Lists companies for the signed-in user, with pull-down refresh and pull-up paging. Which
 * endpoint it uses depends on whether the host is MyFocusActivity. Only in that host does a long
 * press open a dialog whose button sends an unfollow request for that row's company code. Success
 * posts a handler message that removes the row locally. pageNum, the list mFEE, position_delete
 * and the handler are shared by the refresh, load-more and delete paths. initData builds the
 * dialog, chooses the endpoint and requests page 1.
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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyFocusEnterpriseAdapter;
import com.elmebex.zhilubaby.bean.CloselyCompanyModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.EnterpriseArchivesActivity;
import com.elmebex.zhilubaby.ui.activity.MyFocusActivity;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注--赏识的企业
 */
public class MyFocusEnterpriseFragment extends BaseFragment {
    private String TAG = "MyFocusEnterpriseFragment";

    private PullableListView lv_list;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Next page to request. Pull-down resets it to 1, and it advances only after a non-empty page.
     */
    private int pageNum = 1;

    private LoadDialog loadingDialog;
    /**
     * 赏识的企业适配器
     */
    private MyFocusEnterpriseAdapter mAdapter;
    /**
     * 赏识的企业集合
     */
    private List<CloselyCompanyModel> mFEE;
    /**
     * 请求地址
     */
    private String url = "";
    /**
     * 删除成功
     */
    private static final int MSG_DELECT_SECCESS = -624;

    /**
     * Index of the row chosen by the last long press. -1 means none, and the handler then ignores
     * a delete message.
     */
    private int position_delete = -1;
    /**
     * 取消关注弹出框
     */
    private AlertDialog concernDialog;
    /**
     * The dialog's button; its click listener is replaced on each long press so that it carries
     * that row's company code.
     */
    Button btn_report;
    /**
     * True only under MyFocusActivity; it gates the long-press unfollow dialog.
     */
    private boolean isMyfocus = false;

    private SimpleDateFormat format;
    /**
     * 加载成功
     */
    private static final int MSG_LOAD_SUCCESS = -625;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_enterprise, null);
        lv_list = (PullableListView) view.findViewById(R.id.lv_list);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        return view;
    }

    @Override
    protected void initListener() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Restarts from page 1 and re-enables pull-up, which an empty later page may have
                // switched off.
                pageNum = 1;
                lv_list.setCanPullUp(true);
                // The load runs through the handler after a one-second delay, so onDestroy can
                // drop it if the fragment goes away first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDataFromServer();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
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
                // The row position indexes mFEE directly, and the archive screen is keyed by that
                // company's phone number.
                EnterpriseArchivesActivity.actionStart(getActivity(), mFEE.get(position).getPhoneNo());
            }

        });
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Returning true even outside MyFocusActivity consumes the long press, so no item
                // click follows it.
                if (isMyfocus) {
                    concernDialog.show();
                    btn_report.setOnClickListener(new ReportButtonClickListener(mFEE.get(position).getCompanyCode()));
                    // Remembered so that the handler removes this same row once the server accepts
                    // the unfollow.
                    position_delete = position;
                }
                return true;
            }

        });
    }

    /**
     * 我的关注互相赏识删除
     */
    private void deleteClosely(Integer companyCode) {
        // This loading dialog is dismissed by the handler when it receives MSG_DELECT_SECCESS,
        // or in onFailure.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
        // The request carries the user's phone, the chosen company code and msgType "3".
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("companyCode", companyCode + "");
        paramters.put("msgType", "3");
        ObjectCallback<Status> callback = new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {

            @Override
            public void onSuccess(Status data) {
                // Only success posts this message, so the row is removed from the local list
                // after the server accepts the unfollow.
                handler.sendEmptyMessage(MSG_DELECT_SECCESS);
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure the row stays in the list and only the dialog closes.
                loadingDialog.dismiss();
                Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST,
                "http://app.jobsite.example/com.example.uba.webapp/record/company/recordCommentInfo", paramters,
                callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed page loads and delete messages so that none runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /*------------------handler 发送的消息处理------------------*/
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELECT_SECCESS:
                    // The row is removed only if a long press recorded an index, and the loading
                    // dialog closes once the list is refreshed.
                    if (position_delete != -1) {
                        mFEE.remove(position_delete);
                        mAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };


    private void stopRefresh() {
    }

    /**
     * Built once in initData before any long press can show it. A touch outside closes it without
     * unfollowing.
     */
    private void initConcernDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_focus_shield, null);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        btn_report.setText("取消关注");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        concernDialog = builder.create();
        concernDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        initConcernDialog();
        // MyFocusActivity uses the first endpoint and enables unfollow; any other host uses the
        // second, read-only endpoint.
        if (getActivity() instanceof MyFocusActivity) {
            url = "http://app.jobsite.example/com.example.uba.webapp/record/company/findCloselyPerson";
            isMyfocus = true;
        } else {
            url = "http://app.jobsite.example/com.example.uba.webapp/record/company/findFollowerClosely";
            isMyfocus = false;
        }
        // mFEE can be replaced later, so each response passes the current list back to the adapter
        // before notifying it.
        mAdapter = new MyFocusEnterpriseAdapter(mContext, mFEE);
        lv_list.setAdapter(mAdapter);
        loadDataFromServer();
    }

    private void loadDataFromServer() {
        // A fresh map per request, holding only the user's phone and the current page.
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("pageNum", pageNum + "");
        ObjectCallback<List<CloselyCompanyModel>> callback = new ObjectCallback<List<CloselyCompanyModel>>(new TypeToken<List<CloselyCompanyModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(List<CloselyCompanyModel> data) {
                // An empty first page clears the list and ends both indicators. An empty later
                // page ends loading and turns off pull-up.
                if (data == null || data.isEmpty()) {
                    if (pageNum == 1) {
                        if (mFEE != null)
                            mFEE.clear();
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        lv_list.setCanPullUp(false);
                    }
                } else {
                    if (pageNum == 1) {
                        if (mFEE != null)
                            mFEE.clear();
                        else
                            mFEE = new ArrayList<CloselyCompanyModel>();

                        mFEE = data;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        mFEE.addAll(data);
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    pageNum++;
                }
                // Because mFEE may now be a different object, the adapter is repointed before the
                // redraw.
                mAdapter.setmRecordBursaryList(mFEE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorDesc) {
                // Both indicators are ended so that neither spinner stays up; pageNum is
                // unchanged, so the next attempt asks for the same page.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        };
        HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, url, paramters, callback);
    }


    /**
     * Binds one company code to the dialog button. A click closes the dialog and then sends the
     * unfollow request for that code.
     */
    private class ReportButtonClickListener implements View.OnClickListener {
        private Integer companyCode;

        public ReportButtonClickListener(Integer companyCode) {
            this.companyCode = companyCode;
        }

        @Override
        public void onClick(View v) {
            // Only btn_report is given this listener; any other view id does nothing.
            switch (v.getId()) {
                case R.id.btn_report:
                    concernDialog.dismiss();
                    deleteClosely(companyCode);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void processClick(View v) {

    }

}
