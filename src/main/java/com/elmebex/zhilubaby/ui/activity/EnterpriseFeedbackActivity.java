/*
 * Shows the signed-in user's list of enterprise feedback on their resume deliveries, fetched by
 * POST with the user's phone number plus an optional sort type and feedback code. Every load goes
 * through loadResumeListFromServer, whose success callback stores the list in mEFList and posts
 * MSG_LOAD_SUCCESS so the handler hands it to the adapter. The two bottom buttons act on their
 * current label text: in normal mode they open the sort and filter popups, and after a choice in
 * the title-bar menu they become select-all plus delete or send for multi-select mode. Single,
 * batch and clear-all deletes call the same delete endpoint and then reload, and EventBus job and
 * talent events also trigger a reload.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.EnterpriseFeedbackApdater;
import com.elmebex.zhilubaby.bean.EnterpriseFeedbackEntity;
import com.elmebex.zhilubaby.bean.JobEventBus;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.TalentEventBus;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.widget.FeedbackPopWindow;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for the popup rows and for the delete-dialog button at first,
 * routing those taps through onClick below.
 */
public class EnterpriseFeedbackActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    private static final String TAG = "EnterpriseFeedbackActivity";
    /**
     * Handler message codes posted from Deletedata's callback; both lead to a full reload with no
     * sort or filter, and the fail code also shows a toast.
     */
    private static final int DELETE_FAIL = -52;
    private static final int DELETE_SUCCESS = -53;

    /**
     * Posted after each successful list load so that the adapter is refreshed through the handler.
     */
    private static final int MSG_LOAD_SUCCESS = -54;
    private TitleLayout1 tl_title;
    private PullableListView lv_list;
    private Button btn_order, btn_select;
    private View mPopupView;
    private int pageNum = 1;
    private AnimationSet mPopupAnimSet;
    private Context mContext;
    private Button btn_delete;
    private Dialog dialogPublish;
    private PullToRefreshLayout pullToRefreshLayout;

    protected FeedbackPopWindow feedbackPopWindow;//功能对话框
    private AlertDialog deleteDialog;
    private LinearLayout order_select_layout;
    private PopupWindow popupWindow;
    /**
     * Records which popup was last built, "order" or "select"; the bottom buttons compare it to
     * decide whether a tap just closes the open popup or swaps it for the other one.
     */
    private String showPopWindow;
    /**
     * Rows and checkboxes of the sort popup; they are looked up again each time initPopWindow
     * builds that popup and stay null until it is first shown.
     */
    private LinearLayout order_default, order_early_to_late, order_late_to_early, order_height_to_low, order_low_to_height;
    /**
     * Rows of the filter popup, assigned only when initPopWindow builds the "select" layout, so
     * they stay null while only the sort popup has been shown.
     */
    private LinearLayout moreselect_invite, moreselect_storage, moreselect_no_fit, moreselect_post_faile, moreselect_employ, order_no_request;
    private CheckBox order_default_checkbox, order_early_to_late_checkbox, order_late_to_early_checkbox, order_height_to_low_checkbox, order_low_to_height_checkbox;
    //moreselect checkbox
    private CheckBox moreselect_invite_cb, moreselect_storage_cb, moreselect_no_fit_cb, moreselect_post_faile_cb, moreselect_employ_cb, order_no_request_cb;

    private SimpleDateFormat format;
    /**
     * Last list returned by the server, shared by the adapter, the click handlers and the batch
     * actions; it is null before the first load and after a null response, so the button and
     * item-click handlers check it before use.
     */
    private List<EnterpriseFeedbackEntity> mEFList;
    private EnterpriseFeedbackApdater mAdapter;
    private String update_time;
    /**
     * Created and shown in initView, dismissed by the first load callback whether it succeeds or
     * fails, and dismissed again in onDestroy in case that request never returned.
     */
    private LoadDialog loadingDialog;

    /**
     * Inflates the layout and looks up the widgets. Pull-up is turned off here and again on each
     * refresh; onLoadMore is empty, so only pull-down reloads, and every load fetches the whole
     * list.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_enterprise_feedback);

        mContext = this;

        //标题栏
        tl_title = (TitleLayout1) findViewById(R.id.tl_title);
        tl_title.setTitle("企业反馈");
        tl_title.setEditBtnImage(R.drawable.threepoint);

        lv_list = (PullableListView) findViewById(R.id.lv_list);
        btn_order = (Button) findViewById(R.id.btn_show_pop_1);
        btn_select = (Button) findViewById(R.id.btn_show_pop_2);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        lv_list.setCanPullUp(false);
        order_select_layout = (LinearLayout) findViewById(R.id.order_select_layout);
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");

    }

    /**
     * Registers with EventBus before the first request so the onEvent methods can reload the list;
     * onDestroy unregisters. The adapter starts with mEFList still null and gets real data only
     * through MSG_LOAD_SUCCESS.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mAdapter = new EnterpriseFeedbackApdater(this, mEFList);
        // The first load below asks for orderType "1", the same value the early-to-late sort row
        // sends, with no feedback filter, and the delete dialog is built after the request is
        // sent.
        lv_list.setAdapter(mAdapter);
        //加载列表数据
        loadResumeListFromServer("1", "");
        //加载删除提示框
        initDeleteDialog();
    }


    /**
     * Dismissing a popup or dialog that is still showing keeps its window from outliving the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts this screen with no extras; everything it shows comes from the phone number in MyApp
     * and the server.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EnterpriseFeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据排序ID查询
     *
     * @param endExperienceId 排序方式，为空时不传
     * @param feedbackCode    反馈类型，为空时不传
     */
    private void loadResumeListFromServer(String endExperienceId, final String feedbackCode) {

        // Parameters form a flat string map: phoneNo is always sent, and each optional key is
        // added only when its argument is non-empty. Example: ("", "101702") sends phoneNo and
        // feedbackCode=101702 but no orderType. Both arguments must be non-null, since equals is
        // called on them.
        Map<String, String> paramters = new HashMap<>();
        paramters.put("phoneNo", MyApp.getUserPhone());//用户手机号码，用于查询简历
        if (!feedbackCode.equals("")) {
            paramters.put("feedbackCode", feedbackCode);
        }
        if (!endExperienceId.equals("")) {
            paramters.put("orderType", endExperienceId);//排序方式
        }
        // The anonymous TypeToken subclass keeps the generic List type so the callback can parse
        // the reply into entities.
        ObjectCallback<List<EnterpriseFeedbackEntity>> callback = new ObjectCallback<List<EnterpriseFeedbackEntity>>(new TypeToken<List<EnterpriseFeedbackEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<EnterpriseFeedbackEntity> data) {
                // A null payload is treated as having no feedback: the list is cleared and a toast
                // tells the user.
                if (data != null) {
                    mEFList = data;
                } else {
                    mEFList = null;
                    ToastUtil.showToast(mContext, "你暂时还没有企业反馈信息");
                }
                // An open sort or filter popup is closed once results arrive, which also restores
                // window brightness through its dismiss listener.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                // The message carries no data, so the handler reads mEFList at the moment it runs
                // and passes that to the adapter.
                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                // Ends the pull-to-refresh animation; called on every load, even when the load
                // came from a popup row or an event rather than a pull.
                pullToRefreshLayout.refreshFinish(0);

                // Every successful load resets the bottom buttons to normal mode with plain
                // background and the sort and filter labels, so any multi-select mode ends here
                // together with the handler clearing duoxuan.
                SetButton_Bg();
                btn_order.setText("排序");
                btn_select.setText("更多筛选");
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure mEFList and the adapter keep their previous contents, and unlike
                // success the button labels are not reset.
                pullToRefreshLayout.refreshFinish(0);
                ToastUtil.showToast(mContext, "加载数据失败");
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                SetButton_Bg();

                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        };
        //发送查询简历请求
        HttpUtil.getInstance(this).sendRequest(RequestMethod.POST, "http://app.example/webapp/deliver/findFeedbackResumes",
                paramters, callback);
    }


    /**
     * Created with the activity, so it runs on the main thread; network callbacks post here to
     * touch the adapter or start another load.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_FAIL:
                    loadResumeListFromServer("", "");
                    ToastUtil.showToast(mContext, "该项不允许删除");
                    break;
                case DELETE_SUCCESS:
                    loadResumeListFromServer("", "");

                    break;
                // Replaces the adapter's list and sets its duoxuan flag to false, the value that
                // multi-select mode sets to true, then redraws the rows.
                case MSG_LOAD_SUCCESS:
                    //适配器
                    mAdapter.setmEFList(mEFList);
                    mAdapter.duoxuan = false;
                    mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Deletes one delivery by id using the indexed key delivers[0].id, the same form the batch
     * delete fills with rising indexes. Only the exact reply "操作成功" counts as success; null,
     * empty, any other text or a request failure all post DELETE_FAIL, and both outcomes reload
     * the list.
     */
    private void Deletedata(final String id) {

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("phoneNo", String.valueOf(MyApp.getUserPhone()));//用户手机号码
        paramters.put("delivers[0].id", id);

        // Logs the outgoing parameter map as JSON at error level.
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
        }.getType()) {
            @Override
            public void onSuccess(String data) {

                if (data != null && !data.isEmpty()) {
                    if (data.equals("操作成功")) {
                        handler.sendEmptyMessage(DELETE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DELETE_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(DELETE_FAIL);
                }
            }

            @Override
            public void onFailure(String errorDesc) {

                handler.sendEmptyMessage(DELETE_FAIL);
            }
        };
        //发送删除请求
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/deliver/deleteDeliveryForUser",
                paramters, callback);
    }


    @Override
    protected void initListener() {
        //上下拉刷新listener
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                lv_list.setCanPullUp(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadResumeListFromServer("1", "");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        //简历列表点击
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a JobListModel from the tapped entity's phone number, job code and
                // industry name, then opens the job detail screen, passing this screen's name as
                // the caller.
                if (null != mEFList) {
                    //点击跳转到JobDetailActivity
                    JobListModel jobListModel = new JobListModel();
                    jobListModel.setPhoneNo(mEFList.get(position).getPhoneNo());
                    jobListModel.setJobsCode(mEFList.get(position).getJobCode());
                    jobListModel.setIndustryId(mEFList.get(position).getIndustryName());
                    JobDetailActivity.actionStart(mContext, jobListModel, "EnterpriseFeedbackActivity");
                }

            }
        });

        //长按删除
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The delete dialog's button listener is replaced on every long press so it
                // carries this row's id. The dialog only opens for rows whose feedback code is not
                // 101703, which the toast names as interview invitations; returning true consumes
                // the long press so no item click follows.
                btn_delete.setOnClickListener(new DeleteListener(String.valueOf(mEFList.get(position).getId())));
                if (mEFList.get(position).getFeedbackCode() == 101703) {
                    ToastUtil.showToast(getApplicationContext(), "面试邀请简历不能删除");
                } else {
                    deleteDialog.show();
                }
                return true;
            }
        });

        //列表排序
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What this button does depends on its label: "排序" (sort) toggles the sort popup,
                // while "全选" and "取消全选" (select all and deselect all) set every entity's selected
                // flag in multi-select mode and swap the label.
                if (null != mEFList) {
                    if (btn_order.getText().equals("排序")) {
                        // An open popup is always dismissed first; if it was the sort popup the
                        // tap just closes it, otherwise the filter popup is replaced by the sort
                        // popup and the buttons are recoloured, white with blue text, to mark sort
                        // as active.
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
                            }
                        } else {

                            initPopWindow("order");
                            btn_order.setBackgroundColor(getResources().getColor(R.color.white));
                            btn_select.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
                            btn_order.setTextColor(getResources().getColor(R.color.bottom_click_bule));
                            btn_select.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else if (btn_order.getText().equals("全选")) {
                        // Example: with three rows, one tap marks all three selected and relabels
                        // to deselect all; a second tap clears all three and relabels back to
                        // select all.
                        btn_order.setText("取消全选");
                        for (EnterpriseFeedbackEntity entity : mEFList) {
                            entity.setSelected(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (btn_order.getText().equals("取消全选")) {
                        for (EnterpriseFeedbackEntity entity : mEFList) {
                            entity.setSelected(false);
                        }
                        mAdapter.notifyDataSetChanged();
                        btn_order.setText("全选");
                    }
                }

            }
        });

        //更多筛选 / 批量删除 / 发送
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mEFList) {
                    // Mirrors the sort button: "更多筛选" (more filters) toggles the filter popup,
                    // "删除" deletes the selected rows, and "发送" sends their job codes.
                    if (btn_select.getText().equals("更多筛选")) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                            if (showPopWindow.equals("select")) {
                                SetButton_Bg();
                            } else {
                                initPopWindow("select");
                                btn_order.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
                                btn_select.setBackgroundColor(getResources().getColor(R.color.white));
                                btn_order.setTextColor(getResources().getColor(R.color.white));
                                btn_select.setTextColor(getResources().getColor(R.color.bottom_click_bule));
                            }
                        } else {
                            initPopWindow("select");
                            btn_order.setBackgroundColor(getResources().getColor(R.color.bottom_click_bule));
                            btn_select.setBackgroundColor(getResources().getColor(R.color.white));
                            btn_order.setTextColor(getResources().getColor(R.color.white));
                            btn_select.setTextColor(getResources().getColor(R.color.bottom_click_bule));
                        }
                    } else if (btn_select.getText().equals("删除")) {
                        // Selected entities are numbered from delivers[0].id upward, skipping
                        // feedback code 101703. Example: selecting ids 7, 9 and an invitation
                        // gives delivers[0].id=7 and delivers[1].id=9. index counts the entries
                        // added, so zero means nothing deletable was chosen.
                        Map<String, String> paramters = new HashMap<>();
                        int index = 0;
                        for (EnterpriseFeedbackEntity item : mEFList) {
                            if (item.isSelected() && item.getFeedbackCode() != 101703) {
                                paramters.put("delivers[" + index++ + "].id", item.getId() + "");
                            }
                        }
                        if (index == 0) {
                            ToastUtil.showToast(getApplicationContext(), "请选择要删除项(注意：面试邀请简历不能删除)");
                            return;
                        }
                        ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
                        }.getType()) {
                            @Override
                            public void onSuccess(String data) {
                                // Any successful reply, whatever its text, reloads the list with
                                // no sort or filter, which also leaves multi-select mode.
                                loadResumeListFromServer("", "");
                            }

                            @Override
                            public void onFailure(String errorDesc) {
                                ToastUtil.showToast(getApplicationContext(), "操作失败");

                            }
                        };
                        HttpUtil.getInstance(getApplicationContext()).sendRequest(RequestMethod.POST, "http://app.example/webapp/deliver/deleteDeliveryForUser",
                                paramters, callback);


                    } else if (btn_select.getText().equals("发送")) {
                        // Joins the job codes of the selected entities with commas, e.g. codes A1
                        // and B2 give "A1,B2", and passes the string to ChooseContactActivity1.
                        // Unlike delete, invitation entries are included here.
                        StringBuffer sb = new StringBuffer();
                        int index = 0;
                        for (EnterpriseFeedbackEntity item : mEFList) {
                            if (item.isSelected()) {
                                index++;
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(item.getJobCode());
                            }
                        }
                        if (index == 0) {
                            ToastUtil.showToast(getApplicationContext(), "请选择");
                            return;
                        }
                        ChooseContactActivity1.start(EnterpriseFeedbackActivity.this, sb.toString());
                        // Turns the adapter's duoxuan flag off right away; the button labels are
                        // not changed here and are next reset by a successful load.
                        mAdapter.duoxuan = false;
                        mAdapter.notifyDataSetChanged();


                    }
                }


            }
        });

        tl_title.setOnEditBtnClickListener(new TitleLayout1.OnEditBtnClickListener() {

            // A new FeedbackPopWindow is built on every tap of the title-bar button, and its rows
            // act only when the list is non-null and non-empty.
            @Override
            public void OnEditBtnClick() {
                //更多的功能的对话框
                feedbackPopWindow = new FeedbackPopWindow(EnterpriseFeedbackActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mEFList && mEFList.size() != 0) {
                            switch (v.getId()) {
                                case R.id.rl_sent_to_contact:
                                    // Enters send mode: clears leftover selections, relabels the
                                    // buttons to select all and send, and sets the adapter's
                                    // duoxuan flag so rows redraw for multi-select.
                                    ClearCheckbox();
                                    btn_order.setText("全选");
                                    btn_select.setText("发送");
                                    mAdapter.duoxuan = true;
                                    mAdapter.notifyDataSetChanged();
                                    feedbackPopWindow.dismiss();
                                    break;
                                case R.id.rl_batch_delete:
                                    // Enters batch-delete mode the same way, with the second
                                    // button relabelled to delete.
                                    ClearCheckbox();
                                    btn_order.setText("全选");
                                    btn_select.setText("删除");
                                    mAdapter.duoxuan = true;
                                    mAdapter.notifyDataSetChanged();
                                    feedbackPopWindow.dismiss();

                                    break;
                                case R.id.rl_clear:

                                    // Clear collects every entity except feedback code 101703 into
                                    // indexed delivers[n].id keys and deletes them in one request.
                                    // If every entry is an invitation, nothing is sent and the
                                    // return skips dismiss, so the menu stays open.
                                    Map<String, String> paramters = new HashMap<>();
                                    int index = 0;
                                    for (EnterpriseFeedbackEntity item : mEFList) {
                                        if (item.getFeedbackCode() != 101703) {
                                            paramters.put("delivers[" + index++ + "].id", item.getId() + "");
                                        }
                                    }
                                    if (index == 0) {
                                        ToastUtil.showToast(getApplicationContext(), "面试邀请简历不能删除");
                                        return;
                                    }
                                    ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
                                    }.getType()) {
                                        @Override
                                        public void onSuccess(String data) {
                                            loadResumeListFromServer("", "");
                                        }

                                        @Override
                                        public void onFailure(String errorDesc) {
                                            // A failed clear shows the invitation message rather
                                            // than a general failure text.
                                            ToastUtil.showToast(getApplicationContext(), "面试邀请简历不能删除");
                                        }
                                    };
                                    HttpUtil.getInstance(getApplicationContext()).sendRequest(null, "http://app.example/webapp/deliver/deleteDeliveryForUser",
                                            paramters, callback);

                                    feedbackPopWindow.dismiss();

                                    break;
                            }
                        } else {
                            ToastUtil.showToast(mContext, "暂时没有企业给的反馈");
                        }
                    }
                });
                // The menu is anchored to the title bar's edit button.
                feedbackPopWindow.showPopupWindow(tl_title.getEditButton());
            }
        });

    }

    /**
     * 从屏幕底部弹出的对话框
     */
    private void showSortDialog() {
        View layout = View.inflate(mContext, R.layout.dialog_publish_talent, null);
        dialogPublish = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        //其布局文件
        dialogPublish.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogPublish.getWindow();
        //设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        //表示宽为填充父类，高为 WRAP_CONTENT
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置显示位置
        dialogPublish.onWindowAttributesChanged(wl);
        //设置点击外围解散
        dialogPublish.setCanceledOnTouchOutside(true);
        dialogPublish.show();

    }


    /**
    * 弹出框
    * */
    public void initPopWindow(String popupwindow) {
        View view;
        showPopWindow = popupwindow;
        if (popupwindow.equals("order")) {
            view = getLayoutInflater().inflate(R.layout.icmmanage_order_popupwindow, null);
            order_default = (LinearLayout) view.findViewById(R.id.order_default);
            order_early_to_late = (LinearLayout) view.findViewById(R.id.order_early_to_late);
            order_late_to_early = (LinearLayout) view.findViewById(R.id.order_late_to_early);
            order_height_to_low = (LinearLayout) view.findViewById(R.id.order_height_to_low);
            order_low_to_height = (LinearLayout) view.findViewById(R.id.order_low_to_height);
            order_default_checkbox = (CheckBox) view.findViewById(R.id.order_default_checkbox);
            order_early_to_late_checkbox = (CheckBox) view.findViewById(R.id.order_early_to_late_checkbox);
            order_late_to_early_checkbox = (CheckBox) view.findViewById(R.id.order_late_to_early_checkbox);
            order_height_to_low_checkbox = (CheckBox) view.findViewById(R.id.order_height_to_low_checkbox);
            order_low_to_height_checkbox = (CheckBox) view.findViewById(R.id.order_low_to_height_checkbox);
            order_default.setOnClickListener(this);
            order_early_to_late.setOnClickListener(this);
            order_late_to_early.setOnClickListener(this);
            order_height_to_low.setOnClickListener(this);
            order_low_to_height.setOnClickListener(this);
        } else {
            view = getLayoutInflater().inflate(R.layout.icmmanage_moreselect_popupwindow, null);
            moreselect_invite = (LinearLayout) view.findViewById(R.id.moreselect_invite);
            moreselect_storage = (LinearLayout) view.findViewById(R.id.moreselect_storage);
            moreselect_no_fit = (LinearLayout) view.findViewById(R.id.moreselect_no_fit);
            moreselect_post_faile = (LinearLayout) view.findViewById(R.id.moreselect_post_faile);
            moreselect_employ = (LinearLayout) view.findViewById(R.id.moreselect_employ);
            order_no_request = (LinearLayout) view.findViewById(R.id.order_no_request);

            moreselect_invite_cb = (CheckBox) view.findViewById(R.id.moreselect_invite_cb);
            moreselect_storage_cb = (CheckBox) view.findViewById(R.id.moreselect_storage_cb);
            moreselect_no_fit_cb = (CheckBox) view.findViewById(R.id.moreselect_no_fit_cb);
            moreselect_post_faile_cb = (CheckBox) view.findViewById(R.id.moreselect_post_faile_cb);
            moreselect_employ_cb = (CheckBox) view.findViewById(R.id.moreselect_employ_cb);
            order_no_request_cb = (CheckBox) view.findViewById(R.id.order_no_request_cb);

            moreselect_invite.setOnClickListener(this);
            moreselect_storage.setOnClickListener(this);
            moreselect_no_fit.setOnClickListener(this);
            moreselect_post_faile.setOnClickListener(this);
            moreselect_employ.setOnClickListener(this);
            order_no_request.setOnClickListener(this);
        }
        // measure(0, 0) uses unspecified specs to get the content's natural size before showing.
        // The popup's left is the anchor's horizontal centre minus half that width, and its top is
        // the anchor's top minus the popup height, so it sits just above the button bar. Example:
        // anchor at x=0, width 1080, popup 1080 by 600, anchor top 1700 gives (0, 1100).
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(0, 0);
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        // 获取目标控件在屏幕上的位置
        order_select_layout.getLocationOnScreen(location);
        // 在控件上方显示
        popupWindow.showAtLocation(order_select_layout, Gravity.NO_GRAVITY,
                (location[0] + order_select_layout.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
        //背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; the dismiss listener restores
        // full opacity, so every dismiss path, including the load callbacks and back press,
        // brightens it again.
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        //popupWindow消失时恢复背景亮度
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
     * This screen handles its clicks in onClick below instead.
     */
    @Override
    protected void processClick(View v) {

    }

    /**
     * Each popup row sets its checkbox drawable and reloads: the default and no-request rows send
     * neither parameter, the four sort rows send orderType 1 to 4, and each filter row sends one
     * feedback code. No case sends both sort and filter, since each passes an empty string for the
     * other; the load's callback closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_default:
                order_default_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("", "");
                break;

            case R.id.order_no_request:
                order_no_request_cb.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("", "");
                break;
            case R.id.moreselect_invite:
                moreselect_invite_cb.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("", "101703");
                break;
            case R.id.moreselect_storage:
                moreselect_storage_cb.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("", "101702");
                break;
            case R.id.moreselect_no_fit:
                moreselect_no_fit_cb.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("", "101701");
                break;
            case R.id.moreselect_post_faile:
                moreselect_post_faile_cb.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("", "101704");
                break;
            case R.id.moreselect_employ:
                moreselect_employ_cb.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("", "101705");
                break;
            case R.id.order_early_to_late:
                order_early_to_late_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("1", "");
                break;
            case R.id.order_late_to_early:
                order_late_to_early_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("2", "");
                break;
            case R.id.order_height_to_low:
                order_height_to_low_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("3", "");
                break;
            case R.id.order_low_to_height:
                order_low_to_height_checkbox.setButtonDrawable(R.drawable.ic_report_checked);
                loadResumeListFromServer("4", "");
                break;

        }
    }

    /**
     * Back first closes an open sort or filter popup and resets the buttons; only a press with no
     * popup open leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            SetButton_Bg();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restores both bottom buttons to the shared bottom_click background with white text, undoing
     * the white and blue highlight that marks the active popup.
     */
    protected void SetButton_Bg() {
        btn_order.setBackgroundResource(R.drawable.bottom_click);
        btn_select.setBackgroundResource(R.drawable.bottom_click);
        btn_order.setTextColor(getResources().getColor(R.color.white));
        btn_select.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Creates the delete confirmation dialog once, from initData. Its button starts bound to this
     * activity's onClick and is rebound to a DeleteListener on each long press before the dialog
     * is shown.
     */
    private void initDeleteDialog() {
        //deleteShowDialog
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        AlertDialog.Builder deletedialog = new AlertDialog.Builder(mContext);
        deletedialog.setView(view);
        deleteDialog = deletedialog.create();
        deleteDialog.setCanceledOnTouchOutside(true);
        btn_delete.setOnClickListener(this);
    }

    /**
     * EventBus calls these when a job or talent event is posted; both reload with orderType "1"
     * and no filter, and they work only while registered, between initData and onDestroy.
     */
    public void onEvent(JobEventBus jobEventBus) {
        loadResumeListFromServer("1","");
    }

    public void onEvent(TalentEventBus talentEventBus) {
        loadResumeListFromServer("1","");
    }

    /**
     * Clears every entity's selected flag before a multi-select mode starts so earlier picks do
     * not carry over. It needs mEFList to be non-null; its callers in the title-bar menu check
     * that the list is non-empty first.
     */
    public void ClearCheckbox(){
        Map<String, String> paramters = new HashMap<>();
        for (EnterpriseFeedbackEntity item : mEFList) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Holds the long-pressed row's id as a string; on tap it closes the confirmation and deletes
     * that one delivery through Deletedata, which reloads the list afterwards.
     */
    private class DeleteListener implements View.OnClickListener {

        public String id;

        public DeleteListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            deleteDialog.dismiss();
            Deletedata(id);
        }
    }
}
