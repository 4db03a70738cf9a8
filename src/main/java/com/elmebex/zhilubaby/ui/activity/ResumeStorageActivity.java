/*
 * Shows a list of resumes fetched from the server and lets the user sort it, filter it and act on
 * selected rows in batches (delete, move, send to a contact). loadDataFromServer builds the
 * request from the current sort and filter fields. Its callback stores the list in mFEE and posts
 * MSG_LOAD_SUCCESS to handler, which hands the list to the adapter and resets the bottom buttons.
 * The title-bar menu enters a batch mode: it clears the selection, shows ll_pop with one action
 * button and sets the adapter's duoxuan flag, and every reload leaves that mode again. The filter
 * popup keeps its choices in the pop_select ints, and initSelectBtns turns them into the id
 * strings sent with the next load.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.Popupwindow_Adapter;
import com.elmebex.zhilubaby.adapter.ResumeStorageAdapter;
import com.elmebex.zhilubaby.bean.ResumeStorageEntity;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.ResumeReceivePopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeStorageActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    /**
     * What handler dispatches on; the load callback posts it only after mFEE has been replaced.
     */
    private static final int MSG_LOAD_SUCCESS = 0;
    private static final String TAG = "ResumeStorageActivity";
    /**
     * Latest list from the server. It is null until the first successful load and is replaced
     * whole on each success, so selection flags stored on the entities do not survive a reload.
     */
    private ArrayList<ResumeStorageEntity> mFEE;
    private Context mContext;
    private PullableListView lv_list;
    private ResumeStorageAdapter mAdapter;
    private TitleLayout1 tl_title;
    /**
     * Bottom action bar; in each batch mode it is shown with exactly one of btn_del, btn_move and
     * btn_send visible.
     */
    private View ll_pop;
    /**
     * Its click compares the current text with the first of its two labels to choose between
     * select-all and clear-all, so every setText on it must use those same two literals.
     */
    private Button btn_all;
    private View btn_del;
    private View btn_move;
    private View btn_send;
    private PullToRefreshLayout pullToRefreshLayout;
    private LoadDialog loadingDialog;

    /**
     * Sort code from the last loadDataFromServer call, where null means the default order;
     * initSelectBtns(true) reuses it so that confirming filters keeps the current sort.
     */
    private String orderType;

    /**
     * Rows of the sort popup, reassigned each time initPopWindow("order") inflates it, so they
     * always refer to the most recent inflation.
     */
    private LinearLayout order_default;
    private LinearLayout order_addtime;
    private LinearLayout order_addtime2;
    private LinearLayout order_money;
    private LinearLayout order_money2;
    private LinearLayout order_work;
    private LinearLayout order_work2;
    private CheckBox order_default_checkbox;
    private CheckBox order_addtime_checkbox;
    private CheckBox order_addtime2_checkbox;
    private CheckBox order_money_checkbox;
    private CheckBox order_money2_checkbox;
    private CheckBox order_work_checkbox;
    private CheckBox order_work2_checkbox;
    private LinearLayout order_select_layout;

    private Button btn_order;
    private Button btn_select;
    /**
     * The one open sort or filter popup, or null. The bottom buttons test it for null to decide
     * whether a click opens or closes a popup, so every dismiss below also nulls it.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned only when the filter popup is inflated; initSelectBtns dereferences it and the
     * other filter chips, so it must run only after initPopWindow("select").
     */
    private TextView pop_select_all;

    /**
     * Filter values sent with loads. initSelectBtns derives them, and opening either popup nulls
     * them.
     */
    private String positionId;

    private String sexId;

    private String startDegreeId;
    private String endDegreeId;

    private String startExperienceId;
    private String endExperienceId;
    /**
     * Title-bar menu, built on the first click of the edit button and reused after that.
     */
    protected ResumeReceivePopWindow popWindow;

    /**
     * Set when a move mode is entered; btn_move reads it to choose the endpoint and the notice
     * text.
     */
    private String moveState;

    /**
     * Empty marker event: posting an instance on the default EventBus makes a registered instance
     * of this activity reload its list.
     */
    public static class UpdateResume {
    }

    /**
     * Registers with EventBus first, so onEvent can fire for the whole life of the activity until
     * onDestroy unregisters it.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_resume_recived);
        tl_title = (TitleLayout1) findViewById(R.id.tl_title);
        tl_title.setTitle("\u6536\u50a8\u7b80\u5386");
        tl_title.setEditBtnImage(R.drawable.threepoint);
        lv_list = (PullableListView) findViewById(R.id.lv_list);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Load-more is switched off because each request returns the whole list.
        lv_list.setCanPullUp(false);
        ll_pop = findViewById(R.id.ll_pop);
        btn_all = (Button) findViewById(R.id.btn_all);
        btn_del = findViewById(R.id.btn_del);
        btn_move = findViewById(R.id.btn_move);
        btn_send = findViewById(R.id.btn_send);
        btn_order = (Button) findViewById(R.id.btn_show_pop_1);
        btn_select = (Button) findViewById(R.id.btn_show_pop_2);
        order_select_layout = (LinearLayout) findViewById(R.id.order_select_layout);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus handler for UpdateResume; it reloads with no sort and no filters, which also leaves
     * any batch mode.
     */
    public void onEvent(UpdateResume updateResume) {
        loadDataFromServer();
    }

    /**
     * Order matters: loadingDialog and mAdapter must exist before loadDataFromServer, which uses
     * both. The adapter starts with mFEE still null and gets the real list later through handler.
     */
    @Override
    protected void initData() {
        mContext = this;
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...");
        mAdapter = new ResumeStorageAdapter(this, mFEE);
        lv_list.setAdapter(mAdapter);
        loadDataFromServer();
    }

    @Override
    protected void initListener() {
        // Pull-down waits one second through handler before reloading; the load callback then
        // calls refreshFinish in both success and failure, which ends the pull animation.
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Kept off again after each refresh so that pull-up stays disabled.
                lv_list.setCanPullUp(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDataFromServer();

                    }
                }, 1000);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }

        });
        // Opens the menu anchored to the title's edit button; the click listener below runs for
        // each menu row.
        tl_title.setOnEditBtnClickListener(new TitleLayout1.OnEditBtnClickListener() {
            @Override
            public void OnEditBtnClick() {
                if (popWindow == null) {
                    popWindow = new ResumeReceivePopWindow(ResumeStorageActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every menu action needs a loaded, non-empty list and an adapter; all
                            // three guards show the same toast and do nothing else.
                            if (mFEE == null) {
                                ToastUtil.showToast(getApplicationContext(), "\u6682\u65f6\u6ca1\u6709\u7b80\u5386");
                                return;
                            } else if (mFEE.size() == 0) {
                                ToastUtil.showToast(getApplicationContext(), "\u6682\u65f6\u6ca1\u6709\u7b80\u5386");
                                return;
                            } else if (mAdapter == null) {
                                ToastUtil.showToast(mContext, "\u6682\u65f6\u6ca1\u6709\u7b80\u5386");
                                return;
                            }

                            switch (v.getId()) {
                                // Queues every entity in mFEE for deletion, selected or not. For
                                // ids 11, 12 and 13 the keys are delivers[0].id=11,
                                // delivers[1].id=12 and delivers[2].id=13. A success reloads the
                                // list.
                                case R.id.rl_clear:
                                    Map<String, String> paramters = new HashMap<String, String>();
                                    int index1 = 0;
                                    for (ResumeStorageEntity resumeStorage : mFEE) {
                                        paramters.put("delivers[" + index1++ + "].id", resumeStorage.getId() + "");
                                    }
                                    ObjectCallback<String> callback_del = new ObjectCallback<String>(
                                            new TypeToken<String>() {
                                            }.getType()) {

                                        @Override
                                        public void onSuccess(String data) {
                                            loadDataFromServer();
                                        }

                                        @Override
                                        public void onFailure(String errorDesc) {
                                            ToastUtil.showToast(getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25\uff1a" + errorDesc);
                                        }
                                    };
                                    HttpUtil.getInstance(getApplicationContext()).sendRequest(null, "http://app.example/com.example.uba.webapp/deliver/deleteDeliveryForCompany", paramters, callback_del);
                                    // The menu closes as soon as the request is queued, without
                                    // waiting for the reply.
                                    popWindow.dismiss();
                                    break;
                                // The two move modes differ only in moveState. Each clears old
                                // selections, shows only btn_move, and turns on the adapter's
                                // duoxuan flag so the rows become selectable.
                                case R.id.rl_move_to_interview_resume:
                                    ClearCheckbox();
                                    moveState = "rl_move_to_interview_resume";
                                    ll_pop.setVisibility(View.VISIBLE);
                                    btn_del.setVisibility(View.GONE);
                                    btn_move.setVisibility(View.VISIBLE);
                                    btn_send.setVisibility(View.GONE);
                                    isMoving = true;
                                    mAdapter.duoxuan = true;
                                    mAdapter.notifyDataSetChanged();
                                    popWindow.dismiss();
                                    break;
                                case R.id.rl_move_to_team_resume:
                                    ClearCheckbox();
                                    moveState = "rl_move_to_team_resume";
                                    ll_pop.setVisibility(View.VISIBLE);
                                    btn_del.setVisibility(View.GONE);
                                    btn_move.setVisibility(View.VISIBLE);
                                    btn_send.setVisibility(View.GONE);
                                    isMoving = true;
                                    mAdapter.duoxuan = true;
                                    mAdapter.notifyDataSetChanged();
                                    popWindow.dismiss();
                                    break;
                                // Send mode shows only btn_send; the request is built later from
                                // the rows selected in this mode.
                                case R.id.rl_sent_to_contact:
                                    ClearCheckbox();
                                    ll_pop.setVisibility(View.VISIBLE);
                                    btn_del.setVisibility(View.GONE);
                                    btn_move.setVisibility(View.GONE);
                                    btn_send.setVisibility(View.VISIBLE);
                                    isDeleting = true;
                                    mAdapter.duoxuan = true;
                                    mAdapter.notifyDataSetChanged();
                                    popWindow.dismiss();
                                    break;
                                // Batch-delete mode shows only btn_del, whose click sends just the
                                // selected rows.
                                case R.id.rl_batch_delete:
                                    ClearCheckbox();
                                    ll_pop.setVisibility(View.VISIBLE);
                                    btn_del.setVisibility(View.VISIBLE);
                                    btn_move.setVisibility(View.GONE);
                                    btn_send.setVisibility(View.GONE);
                                    isDeleting = true;
                                    mAdapter.duoxuan = true;
                                    mAdapter.notifyDataSetChanged();
                                    popWindow.dismiss();
                                    break;
                            }
                        }
                    }, TAG);
                }
                popWindow.showPopupWindow(tl_title.getEditButton());
            }
        });
        // Opens the detail screen for the tapped row, passing its resume code parsed as an int
        // together with the fixed value 2; a row with a null code gets a toast.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into mFEE, which the adapter also
                // displays.
                String resumesCode = mFEE.get(i).getResumesCode();
                if (resumesCode == null) {
                    ToastUtil.showToast(getApplicationContext(), "\u7b80\u5386code\u672a\u627e\u5230");
                    return;
                }
                TalentDetailActivity.actionStart(ResumeStorageActivity.this, Integer.valueOf(resumesCode), 2);
            }
        });
        // Sets or clears the selected flag on every entity according to the current label, then
        // flips the label; the adapter redraws from those flags.
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFEE == null) {
                    return;
                }
                if (btn_all.getText().equals("\u5168\u9009")) {
                    for (ResumeStorageEntity resumeStorage : mFEE) {
                        resumeStorage.setSelected(true);
                    }
                    btn_all.setText("\u53d6\u6d88\u5168\u9009");
                } else {
                    for (ResumeStorageEntity resumeStorage : mFEE) {
                        resumeStorage.setSelected(false);
                    }
                    btn_all.setText("\u5168\u9009");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Sends only the selected rows. The two counters advance together, so index1 ends equal to
        // the number of keys added.
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFEE == null) {
                    return;
                }
                Map<String, String> paramters = new HashMap<String, String>();
                int index = 0;
                int index1 = 0;
                for (ResumeStorageEntity resumeStorage : mFEE) {
                    if (resumeStorage.isSelected()) {
                        // The keys are numbered over the selected rows, not over list positions:
                        // if positions 0 and 2 are selected, the keys are delivers[0].id and
                        // delivers[1].id.
                        paramters.put("delivers[" + index++ + "].id", resumeStorage.getId() + "");
                        index1++;
                    }
                }
                // With nothing selected the user gets a toast and no request is sent.
                if (index1 == 0) {
                    ToastUtil.showToast(getApplicationContext(), "\u8bf7\u9009\u62e9");
                    return;
                }
                ObjectCallback<String> callback_del = new ObjectCallback<String>(
                        new TypeToken<String>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(String data) {
                        loadDataFromServer();
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        ToastUtil.showToast(getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25");
                    }
                };
                HttpUtil.getInstance(getApplicationContext()).sendRequest(RequestMethod.POST, "http://app.example/com.example.uba.webapp/deliver/deleteDeliveryForCompany", paramters, callback_del);
            }
        });
        // Builds its keys the same way as btn_del, then chooses the endpoint from moveState: the
        // team case goes to addTeamFiles, and anything else goes to addInterviewResume.
        btn_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFEE == null) {
                    return;
                }
                Map<String, String> paramters = new HashMap<String, String>();
                int index = 0;
                int index1 = 0;
                for (ResumeStorageEntity resumeStorage : mFEE) {
                    if (resumeStorage.isSelected()) {
                        paramters.put("delivers[" + index++ + "].id", resumeStorage.getId() + "");
                        index1++;
                    }
                }
                if (index1 == 0) {
                    ToastUtil.showToast(getApplicationContext(), "\u8bf7\u9009\u62e9");
                    return;
                }
                ObjectCallback<String> callback_del = new ObjectCallback<String>(
                        new TypeToken<String>() {
                        }.getType()) {

                    // The selected flags are read again here. This works because mFEE is replaced
                    // only by the reload started at the end of this method.
                    @Override
                    public void onSuccess(String data) {
                        for (ResumeStorageEntity resumeStorage : mFEE) {
                            if (resumeStorage.isSelected()) {
                                // Any moveState other than the interview move gets the second
                                // notice. When the account has no nickname, the first notice is
                                // sent without it.
                                if (moveState.equals("rl_move_to_interview_resume")) {
                                    MsgUtils.sendNoticeMsg(String.valueOf(resumeStorage.getPhoneNo()), "\u60a8\u6295\u9012\u7684\u7b80\u5386\u5df2\u88ab" + (MyApp.getAccountInfo().getNickName() == null ? "" : MyApp.getAccountInfo().getNickName()) + " \u9080\u8bf7\u9762\u8bd5\uff0c\u8bf7\u524d\u5f80ICM\u7ba1\u7406->\u4f01\u4e1a\u53cd\u9988\u4e2d\u67e5\u770b\u3002", "SYSTEXT", 1, null);
                                } else {
                                    MsgUtils.sendNoticeMsg(String.valueOf(resumeStorage.getPhoneNo()), "\u606d\u559c\u60a8\u9762\u8bd5\u6210\u529f\uff01\u795d\u60a8\u5728\u65b0\u7684\u516c\u53f8\u5de5\u4f5c\u987a\u5229\u3002", "SYSTEXT", 1, null);
                                }
                            }
                        }
                        // The reload after the notices refreshes the list and leaves the move
                        // mode.
                        loadDataFromServer();
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        ToastUtil.showToast(getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25");
                    }
                };
                if (moveState.equals("rl_move_to_team_resume")) {
                    HttpUtil.getInstance(getApplicationContext()).sendRequest(null, "http://app.example/com.example.uba.webapp/deliver/addTeamFiles", paramters, callback_del);
                } else {
                    HttpUtil.getInstance(getApplicationContext()).sendRequest(null, "http://app.example/com.example.uba.webapp/deliver/addInterviewResume", paramters, callback_del);
                }
            }
        });
        // Joins the resume codes of the selected rows with commas, so codes 101 and 205 give
        // "101,205", and passes the string to the contact chooser.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFEE == null) {
                    return;
                }

                StringBuffer sb = new StringBuffer();
                int index = 0;
                for (ResumeStorageEntity resumeStorage : mFEE) {
                    if (resumeStorage.isSelected()) {
                        index = index + 1;
                        if (sb.length() > 0)
                            sb.append(",");
                        sb.append(resumeStorage.getResumesCode());
                    }
                }
                if (index == 0) {
                    ToastUtil.showToast(getApplicationContext(), "\u8bf7\u9009\u62e9");
                    return;
                }
                ChooseContactActivity1.actionStart(ResumeStorageActivity.this, sb.toString());
                // Leaves send mode on screen without reloading, so the selected flags stay set on
                // the entities until the next ClearCheckbox or reload.
                ll_pop.setVisibility(View.GONE);
                mAdapter.duoxuan = false;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Works as a toggle. If a popup is open it is closed; if that popup was the sort popup the
        // buttons are simply reset, and otherwise the sort popup opens in its place. An open sort
        // popup shows btn_order white with blue text and btn_select the other way round, with
        // btn_select's label reset.
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    if (showPopWindow.equals("order")) {
                        SetButton_Bg();
                    } else {
                        initPopWindow("order");
                        btn_order.setBackgroundColor(getResources().getColor(R.color.white));
                        btn_select.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
                        btn_order.setTextColor(getResources().getColor(R.color.bottom_click_bule));
                        btn_select.setTextColor(getResources().getColor(R.color.white));
                        btn_select.setText("\u66f4\u591a\u7b5b\u9009");
                    }
                } else {
                    initPopWindow("order");
                    btn_order.setBackgroundColor(getResources().getColor(R.color.white));
                    btn_select.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
                    btn_order.setTextColor(getResources().getColor(R.color.bottom_click_bule));
                    btn_select.setTextColor(getResources().getColor(R.color.white));
                    btn_select.setText("\u66f4\u591a\u7b5b\u9009");
                }
            }
        });
        // Same toggle for the filter popup. flg records that this click closed an open filter
        // popup. Opening it sets btn_select to the confirm label, and SetButton_Bg leaves that
        // label alone, so the check below applies the filters only when the filter popup is closed
        // by its own button.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flg = false;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    if (showPopWindow.equals("select")) {
                        SetButton_Bg();
                        flg = true;
                    } else {
                        initPopWindow("select");
                        btn_order.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
                        btn_select.setBackgroundColor(getResources().getColor(R.color.white));
                        btn_order.setTextColor(getResources().getColor(R.color.white));
                        btn_select.setTextColor(getResources().getColor(R.color.bottom_click_bule));
                        btn_select.setText("\u786e\u8ba4\u7b5b\u9009");
                    }
                } else {
                    initPopWindow("select");
                    btn_order.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
                    btn_select.setBackgroundColor(getResources().getColor(R.color.white));
                    btn_order.setTextColor(getResources().getColor(R.color.white));
                    btn_select.setTextColor(getResources().getColor(R.color.bottom_click_bule));
                    btn_select.setText("\u786e\u8ba4\u7b5b\u9009");
                }
                // Closing the open filter popup confirms the chosen filters
                if (btn_select.getText().toString().trim().equals("\u786e\u8ba4\u7b5b\u9009") && flg) {
                    // Reloads using the chosen filters and the current orderType, then restores
                    // the button's first label.
                    initSelectBtns(true);
                    btn_select.setText("\u66f4\u591a\u7b5b\u9009");
                }
            }
        });
    }

    /**
     * Default load: no sort code and no filters, all seven values null.
     */
    public void loadDataFromServer() {
        loadDataFromServer(null, null, null, null, null, null, null);
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    /**
     * Handles the ids of the popup views that initPopWindow registers with this activity as their
     * click listener.
     */
    @Override
    protected void processClick(View v) {
        switch(v.getId()){
            // Reloads with no sort and no filters; the popup is closed when handler processes the
            // reply.
            case R.id.pop_select_all:
                loadDataFromServer();
                break;
            // Filter chips only change the pop_select ints and repaint; nothing is sent until the
            // filter is confirmed. Setting pop_select to 0 removes the highlight from the all chip
            // and stops initSelectBtns from nulling the ids.
            case R.id.pop_select_sex0:
                pop_select = 0;
                pop_select_sex = 0;
                initSelectBtns(false);
                break;
            case R.id.pop_select_sex1:
                pop_select = 0;
                pop_select_sex = 1;
                initSelectBtns(false);
                break;
            case R.id.pop_select_sex2:
                pop_select_sex = 2;
                initSelectBtns(false);
                break;
            case R.id.pop_select_city_local:
                pop_select = 0;
                pop_select_city = 0;
                initSelectBtns(false);
                break;
            case R.id.pop_select_city_all:
                pop_select_city = 1;
                initSelectBtns(false);
                break;
            case R.id.pop_select_xueli1:
                pop_select = 0;
                pop_select_xueli = 1;
                initSelectBtns(false);
                break;
            case R.id.pop_select_xueli2:
                pop_select = 0;
                pop_select_xueli = 2;
                initSelectBtns(false);
                break;
            case R.id.pop_select_xueli3:
                pop_select = 0;
                pop_select_xueli = 3;
                initSelectBtns(false);
                break;
            case R.id.pop_select_nianxian1:
                pop_select = 0;
                pop_select_nianxian = 1;
                initSelectBtns(false);
                break;
            case R.id.pop_select_nianxian2:
                pop_select = 0;
                pop_select_nianxian = 2;
                initSelectBtns(false);
                break;
            case R.id.pop_select_nianxian3:
                pop_select = 0;
                pop_select_nianxian = 3;
                initSelectBtns(false);
                break;
            // Each sort row closes the popup, resets the buttons, marks its checkbox and reloads
            // with its own code, from null here through "5" to "10". Opening the sort popup
            // already nulled the filter fields, so these reloads carry no filters.
            case R.id.order_default:
                popupWindow.dismiss();
                popupWindow = null;
                SetButton_Bg();
                order_default_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadDataFromServer(null, positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
                break;
            case R.id.order_addtime:
                popupWindow.dismiss();
                popupWindow = null;
                SetButton_Bg();
                order_addtime_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadDataFromServer("5", positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
                break;
            case R.id.order_addtime2:
                popupWindow.dismiss();
                popupWindow = null;
                SetButton_Bg();
                order_addtime2_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadDataFromServer("6", positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
                break;
            case R.id.order_money:
                popupWindow.dismiss();
                popupWindow = null;
                SetButton_Bg();
                order_money_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadDataFromServer("7", positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
                break;
            case R.id.order_money2:
                popupWindow.dismiss();
                popupWindow = null;
                SetButton_Bg();
                order_money2_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadDataFromServer("8", positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
                break;
            case R.id.order_work:
                popupWindow.dismiss();
                popupWindow = null;
                SetButton_Bg();
                order_work_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadDataFromServer("9", positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
                break;
            case R.id.order_work2:
                popupWindow.dismiss();
                popupWindow = null;
                SetButton_Bg();
                order_work2_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadDataFromServer("10", positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
                break;
        }
    }

    /**
     * Mode flags set when a batch mode is entered; loadDataFromServer clears the first two.
     */
    private boolean isMoving = false;
    private boolean isDeleting = false;
    private boolean isSend = false;

    /**
     * Starts this activity from any Context; it takes no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ResumeStorageActivity.class);
        context.startActivity(intent);
    }


    /**
     * Shows the loading dialog only before the first reply. Before sending it stores orderType and
     * leaves any batch mode, so every reload hides the action bar and turns off row selection.
     * Null parameters are put into the map as they are.
     */
    public void loadDataFromServer(String orderType, String positionId, String sexId, String startDegreeId, String endDegreeId,
                                   String startExperienceId, String endExperienceId) {
        if (isFirst) {
            loadingDialog.show();
        }
        this.orderType = orderType;
        ll_pop.setVisibility(View.GONE);
        btn_del.setVisibility(View.GONE);
        btn_move.setVisibility(View.GONE);
        btn_send.setVisibility(View.GONE);
        isMoving = false;
        isDeleting = false;
        mAdapter.duoxuan = false;
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("orderType", orderType);
        paramters.put("positionId", positionId);
        // The value "2" means any sex and is sent as null. For example, the default pop_select_sex
        // of 2 gives sexId "2", which becomes null here.
        paramters.put("sexId", (sexId == null || sexId.equals("2")) ? null : sexId);
        paramters.put("startDegreeId", startDegreeId);
        paramters.put("endDegreeId", endDegreeId);
        paramters.put("startExperienceId", startExperienceId);
        paramters.put("endExperienceId", endExperienceId);
        LogUtil.e("\u6392\u5e8f\u7b80\u5386\u53c2\u6570", paramters + "");
        ObjectCallback<ArrayList<ResumeStorageEntity>> callback = new ObjectCallback<ArrayList<ResumeStorageEntity>>(
                new TypeToken<ArrayList<ResumeStorageEntity>>() {
                }.getType()) {

            @Override
            public void onSuccess(ArrayList<ResumeStorageEntity> data) {
                isFirst = false;
                loadingDialog.dismiss();
                if (data != null) {
                    LogUtil.e(TAG, "\u6570\u636e\u5217\u8868\u7684\u4e2a\u6570\u4e3a = " + data.size());
                }
                mFEE = data;
                // The adapter update runs in handler's handleMessage rather than directly in the
                // callback.
                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                pullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onFailure(String errorDesc) {
                isFirst = false;
                loadingDialog.dismiss();
                pullToRefreshLayout.refreshFinish(0);
            }
        };
        HttpUtil.getInstance(this).sendRequest(null, "http://app.example/com.example.uba.webapp/deliver/findCollectionResume", paramters,
                callback);

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    /**
     * True until the first reply, whether success or failure; later reloads run without the
     * loading dialog.
     */
    private boolean isFirst = true;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. On each successful load it gives the list to the adapter, closes any
     * open sort or filter popup and resets the bottom buttons, which is how choosing a sort or the
     * all chip closes its popup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_SUCCESS:
                    mAdapter.setmRecordBursaryList(mFEE);
                    mAdapter.notifyDataSetChanged();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }

                    SetButton_Bg();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Which popup initPopWindow built last, "order" or "select"; the bottom buttons compare it to
     * decide between closing and switching.
     */
    private String showPopWindow = "";
    private TextView pop_select_sex0;
    private TextView pop_select_sex1;
    private TextView pop_select_sex2;
    private TextView pop_select_city_local;
    private TextView pop_select_city_all;
    private TextView pop_select_xueli1;
    private TextView pop_select_xueli2;
    private TextView pop_select_xueli3;
    private TextView pop_select_nianxian1;
    private TextView pop_select_nianxian2;
    private TextView pop_select_nianxian3;
    // Current choices in the filter popup
    private int pop_select = 1;
    /**
     * These defaults highlight the all chip and the third sex chip, which sends no sex filter. The
     * value 2 for city and 0 for degree and experience match no chip, so those groups set no
     * value.
     */
    private int pop_select_sex = 2;
    private int pop_select_city = 2;
    private int pop_select_xueli = 0;
    private int pop_select_nianxian = 0;

    /**
     * Inflates one of two layouts and rebinds its views, then nulls the filter fields. For the
     * filter popup it also resets the pop_select ints and paints the chips with
     * initSelectBtns(false). It then shows a full-width popup above order_select_layout and dims
     * the activity window until the popup is dismissed.
     */
    public void initPopWindow(final String popupwindow) {
        showPopWindow = popupwindow;
        View popupView = null;
        if (popupwindow.equals("order")) {
            popupView = getLayoutInflater().inflate(R.layout.hrmanage_order_popupwindow, null);
            order_default = (LinearLayout) popupView.findViewById(R.id.order_default);
            order_addtime = (LinearLayout) popupView.findViewById(R.id.order_addtime);
            order_addtime2 = (LinearLayout) popupView.findViewById(R.id.order_addtime2);
            order_money = (LinearLayout) popupView.findViewById(R.id.order_money);
            order_money2 = (LinearLayout) popupView.findViewById(R.id.order_money2);
            order_work = (LinearLayout) popupView.findViewById(R.id.order_work);
            order_work2 = (LinearLayout) popupView.findViewById(R.id.order_work2);
            order_default_checkbox = (CheckBox) popupView.findViewById(R.id.order_default_checkbox);
            order_addtime_checkbox = (CheckBox) popupView.findViewById(R.id.order_addtime_checkbox);
            order_addtime2_checkbox = (CheckBox) popupView.findViewById(R.id.order_addtime2_checkbox);
            order_money_checkbox = (CheckBox) popupView.findViewById(R.id.order_money_checkbox);
            order_money2_checkbox = (CheckBox) popupView.findViewById(R.id.order_money2_checkbox);
            order_work_checkbox = (CheckBox) popupView.findViewById(R.id.order_work_checkbox);
            order_work2_checkbox = (CheckBox) popupView.findViewById(R.id.order_work2_checkbox);
            order_default.setOnClickListener(this);
            order_addtime.setOnClickListener(this);
            order_addtime2.setOnClickListener(this);
            order_money.setOnClickListener(this);
            order_money2.setOnClickListener(this);
            order_work.setOnClickListener(this);
            order_work2.setOnClickListener(this);

            positionId = null;
            sexId = null;
            startDegreeId = null;
            endDegreeId = null;
            startExperienceId = null;
            endExperienceId = null;
        } else {
            popupView = getLayoutInflater().inflate(R.layout.hrmanage_moreselect_popupwindow, null);
            pop_select_all = (TextView) popupView.findViewById(R.id.pop_select_all);
            pop_select_sex0 = (TextView) popupView.findViewById(R.id.pop_select_sex0);
            pop_select_sex1 = (TextView) popupView.findViewById(R.id.pop_select_sex1);
            pop_select_sex2 = (TextView) popupView.findViewById(R.id.pop_select_sex2);
            pop_select_city_local = (TextView) popupView.findViewById(R.id.pop_select_city_local);
            pop_select_city_all = (TextView) popupView.findViewById(R.id.pop_select_city_all);
            pop_select_xueli1 = (TextView) popupView.findViewById(R.id.pop_select_xueli1);
            pop_select_xueli2 = (TextView) popupView.findViewById(R.id.pop_select_xueli2);
            pop_select_xueli3 = (TextView) popupView.findViewById(R.id.pop_select_xueli3);
            pop_select_nianxian1 = (TextView) popupView.findViewById(R.id.pop_select_nianxian1);
            pop_select_nianxian2 = (TextView) popupView.findViewById(R.id.pop_select_nianxian2);
            pop_select_nianxian3 = (TextView) popupView.findViewById(R.id.pop_select_nianxian3);
            pop_select_all.setOnClickListener(this);
            pop_select_sex0.setOnClickListener(this);
            pop_select_sex1.setOnClickListener(this);
            pop_select_sex2.setOnClickListener(this);
            pop_select_city_local.setOnClickListener(this);
            pop_select_city_all.setOnClickListener(this);
            pop_select_xueli1.setOnClickListener(this);
            pop_select_xueli2.setOnClickListener(this);
            pop_select_xueli3.setOnClickListener(this);
            pop_select_nianxian1.setOnClickListener(this);
            pop_select_nianxian2.setOnClickListener(this);
            pop_select_nianxian3.setOnClickListener(this);

            pop_select = 1;
            pop_select_sex = 2;
            pop_select_city = 2;
            pop_select_xueli = 0;
            pop_select_nianxian = 0;

            positionId = null;
            sexId = null;
            startDegreeId = null;
            endDegreeId = null;
            startExperienceId = null;
            endExperienceId = null;

            initSelectBtns(false);

        }

        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Measure the unattached view to get its size before showing it
        popupView.measure(0, 0);
        // measure(0, 0) passes a spec of 0, which equals MeasureSpec.UNSPECIFIED with size 0, so
        // the view reports its natural size before it is attached.
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        // location receives the bar's screen x and y. With the bar at (0, 1800), 1080 wide, and a
        // popup measured at 1080 by 600, the popup goes to x = 0 + 540 - 540 = 0 and y = 1800 -
        // 600 = 1200.
        order_select_layout.getLocationOnScreen(location);
        // Show centred above the bottom bar
        popupWindow.showAtLocation(order_select_layout, Gravity.NO_GRAVITY, location[0] + order_select_layout.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);

        // Dims the whole activity window to 0.8 while the popup is shown.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        // Restores full opacity however the popup is dismissed, whether by a button or after a
        // load.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Paints every chip as unselected first, then highlights the chosen chip in each group and
     * writes its ids. Groups with no chosen chip leave their fields unchanged. With flg true it
     * then reloads, keeping the current orderType.
     */
    private void initSelectBtns(boolean flg) {
        pop_select_all.setTextAppearance(this, R.style.pop_select_def);
        pop_select_all.setBackgroundResource(android.R.color.transparent);

        pop_select_sex0.setTextAppearance(this, R.style.pop_select_def);
        pop_select_sex0.setBackgroundResource(android.R.color.transparent);

        pop_select_sex1.setTextAppearance(this, R.style.pop_select_def);
        pop_select_sex1.setBackgroundResource(android.R.color.transparent);

        pop_select_sex2.setTextAppearance(this, R.style.pop_select_def);
        pop_select_sex2.setBackgroundResource(android.R.color.transparent);

        pop_select_city_local.setTextAppearance(this, R.style.pop_select_def);
        pop_select_city_local.setBackgroundResource(android.R.color.transparent);

        pop_select_city_all.setTextAppearance(this, R.style.pop_select_def);
        pop_select_city_all.setBackgroundResource(android.R.color.transparent);

        pop_select_xueli1.setTextAppearance(this, R.style.pop_select_def);
        pop_select_xueli1.setBackgroundResource(android.R.color.transparent);

        pop_select_xueli2.setTextAppearance(this, R.style.pop_select_def);
        pop_select_xueli2.setBackgroundResource(android.R.color.transparent);

        pop_select_xueli3.setTextAppearance(this, R.style.pop_select_def);
        pop_select_xueli3.setBackgroundResource(android.R.color.transparent);

        pop_select_nianxian1.setTextAppearance(this, R.style.pop_select_def);
        pop_select_nianxian1.setBackgroundResource(android.R.color.transparent);

        pop_select_nianxian2.setTextAppearance(this, R.style.pop_select_def);
        pop_select_nianxian2.setBackgroundResource(android.R.color.transparent);

        pop_select_nianxian3.setTextAppearance(this, R.style.pop_select_def);
        pop_select_nianxian3.setBackgroundResource(android.R.color.transparent);


        // This block runs before the group blocks, so the ids it nulls can be written again by
        // later groups; with the defaults, sexId ends as "2".
        if (pop_select == 1) {
            positionId = null;
            sexId = null;
            startDegreeId = null;
            endDegreeId = null;
            startExperienceId = null;
            endExperienceId = null;

            pop_select_all.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_all.setBackgroundResource(R.drawable.shape_pop_selected);
        }

        // Example: sex chip 1, degree chip 3 and experience chip 2 give sexId "1", degrees
        // "100204" to "100205", experience "100504" to "100504", and positionId unchanged.
        if (pop_select_sex == 0) {
            sexId = "0";

            pop_select_sex0.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_sex0.setBackgroundResource(R.drawable.shape_pop_selected);
        } else if (pop_select_sex == 1) {
            sexId = "1";

            pop_select_sex1.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_sex1.setBackgroundResource(R.drawable.shape_pop_selected);
        } else if (pop_select_sex == 2) {
            sexId = "2";

            pop_select_sex2.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_sex2.setBackgroundResource(R.drawable.shape_pop_selected);
        }

        // City chip 0 sends the fixed code "610100"; chip 1 sends no position filter.
        if (pop_select_city == 0) {
            positionId = "610100";

            pop_select_city_local.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_city_local.setBackgroundResource(R.drawable.shape_pop_selected);
        } else if (pop_select_city == 1) {
            positionId = null;

            pop_select_city_all.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_city_all.setBackgroundResource(R.drawable.shape_pop_selected);
        }

        // Each degree chip sends a start id and an end id; chip 2 sends the same id for both.
        if (pop_select_xueli == 1) {
            startDegreeId = "100201";
            endDegreeId = "100202";

            pop_select_xueli1.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_xueli1.setBackgroundResource(R.drawable.shape_pop_selected);
        } else if (pop_select_xueli == 2) {
            startDegreeId = "100203";
            endDegreeId = "100203";

            pop_select_xueli2.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_xueli2.setBackgroundResource(R.drawable.shape_pop_selected);
        } else if (pop_select_xueli == 3) {
            startDegreeId = "100204";
            endDegreeId = "100205";

            pop_select_xueli3.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_xueli3.setBackgroundResource(R.drawable.shape_pop_selected);
        }

        // The experience chips follow the same start and end pattern; chip 2 again uses one id for
        // both bounds.
        if (pop_select_nianxian == 1) {
            startExperienceId = "100502";
            endExperienceId = "100503";

            pop_select_nianxian1.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_nianxian1.setBackgroundResource(R.drawable.shape_pop_selected);
        } else if (pop_select_nianxian == 2) {
            startExperienceId = "100504";
            endExperienceId = "100504";

            pop_select_nianxian2.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_nianxian2.setBackgroundResource(R.drawable.shape_pop_selected);
        } else if (pop_select_nianxian == 3) {
            startExperienceId = "100505";
            endExperienceId = "100507";

            pop_select_nianxian3.setTextAppearance(this, R.style.pop_select_selected);
            pop_select_nianxian3.setBackgroundResource(R.drawable.shape_pop_selected);
        }

        // Only a confirm passes true; chip clicks pass false, so they only repaint.
        if (flg) {
            loadDataFromServer(orderType, positionId, sexId, startDegreeId, endDegreeId, startExperienceId, endExperienceId);
        }
    }

    /**
     * Returns both bottom buttons to the shared drawable with white text; btn_select's label is
     * not changed.
     */
    protected void SetButton_Bg() {
        btn_order.setBackgroundResource(R.drawable.bottom_click);
        btn_select.setBackgroundResource(R.drawable.bottom_click);
        btn_order.setTextColor(getResources().getColor(R.color.white));
        btn_select.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Builds a two-entry list popup centred on the screen and dims the window to 0.6 until it is
     * dismissed. It reuses the popupWindow field that the sort and filter popups also use.
     */
    private void initLongItemShowPop(int pos) {
        List<String> popdata = new ArrayList<>();
        popdata.add("\u79fb\u5230\u56e2\u961f\u6863\u6848");
        popdata.add("\u5220\u9664");
        View popupView = null;

        popupView = getLayoutInflater().inflate(R.layout.popupwindow_list, null);

        ListView listView = (ListView) popupView.findViewById(R.id.popupwindow_list);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupView.measure(0, 0);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        listView.setAdapter(new Popupwindow_Adapter(this, popdata));

        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Resets the select-all label and clears every selected flag, so a newly entered batch mode
     * starts with nothing selected. It expects mFEE to be non-null, which the menu's guard ensures
     * before any call.
     */
    public void ClearCheckbox() {

        new HashMap<Long, Boolean>();
        btn_all.setText("\u5168\u9009");
        for (ResumeStorageEntity resumeStorage : mFEE) {
            if (resumeStorage.isSelected()) {
                resumeStorage.setSelected(false);
            }
        }

    }

}
