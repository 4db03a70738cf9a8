/*
 * Lists the comments of one activity, passed in under the "activityModel" argument, fetching them
 * page by page from the server with its msgId and pageNum. Pull-down resets to page 1, and
 * load-more requests the current pageNum. Tapping your own comment opens a delete dialog, which
 * leads to deleteComment: a server delete, a reload from page 1 and an EventBusActive broadcast.
 * Tapping someone else's comment opens a reply dialog through CommentUtils. EvenbusRefreshMsg
 * events of type 2 or 16 also reload from page 1. pageNum is the state all these paths share.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveCommentAdapter;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EvenbusRefreshMsg;
import com.elmebex.zhilubaby.bean.EventBusActive;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CommentUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.OnRefreshListener;
import com.elmebex.zhilubaby.widget.RefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈动态
 **/
public class FriendCircleActiveCommentFragment extends BaseFragment {

    private static final String TAG = FriendCircleActiveCommentFragment.class.getSimpleName();
    private RefreshListView lv_list;

    private ActiveCommentAdapter activeCommentAdapter;
    private List<ActivityCommentModel> activityCommentModels = new ArrayList<>();

    private ActivityModel activityModel;

    /**
     * The next page to request. It starts at 1 and is incremented only after a non-empty response.
     * For example, after pages 1 and 2 have loaded it is 3, and load-more asks for page 3.
     */
    private int pageNum = 1;

    private AlertDialog deleteDialog;
    private Button btn_delete;

    private ProgressDialog progressDialog;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_listview, null);

        lv_list = (RefreshListView) view.findViewById(R.id.id_refresh_listview);

        return view;
    }


    @Override
    protected void processClick(View v) {


    }

    @Override
    protected void initListener() {

        // Load-more uses pageNum unchanged; pull-down resets it to 1 before the same request.
        lv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                loadComment();
            }

            @Override
            public void onDownPullRefresh() {

                pageNum = 1;
                loadComment();
            }
        });

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 is the list header
                if (position != 0) {

                    final ActivityCommentModel activityCommentModel = (ActivityCommentModel) activeCommentAdapter.getItem(position - 1);
                    if (activityCommentModel != null) {
                        // A comment counts as your own when its phoneNo, as a decimal string,
                        // equals the logged-in phone.
                        if (String.valueOf(activityCommentModel.getPhoneNo()).equals(MyApp.getUserPhone())) {
                            deleteDialog.show();
                            // One dialog is reused. Its button listener is replaced on every tap,
                            // so it always deletes the comment tapped last.
                            btn_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                    deleteComment(activityCommentModel);
                                }
                            });
                        } else {

                            // The reply has commentType 1. Its id takes the activity's msgId and
                            // its msgId takes the activity's id. The sender comes from the account
                            // info and the back fields from the tapped comment. Long.valueOf
                            // throws NumberFormatException if the account phone is not numeric.
                            ActivityCommentModel reply = new ActivityCommentModel();
                            reply.setCommentType(1);
                            reply.setId(activityModel.getMsgId());
                            reply.setMsgId(activityModel.getId());
                            reply.setNickName(MyApp.getAccountInfo().getNickName());
                            reply.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
                            reply.setMarketNo(MyApp.getAccountInfo().getMarketNO());
                            reply.setBackNickName(activityCommentModel.getNickName());
                            reply.setBackPhoneNo(activityCommentModel.getPhoneNo());
                            reply.setBackMarketNo(activityCommentModel.getMarketNo());
                            CommentUtils commentUtils = new CommentUtils(mContext, reply);
                            commentUtils.showCommentDialog(true);

                        }
                    }
                }
            }
        });
    }


    /**
     * Back is consumed and outside touches are ignored, so this dialog closes only through the
     * dismiss calls in the delete callbacks.
     */
    private void initProgressDialog() {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在转发...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

    }

    /**
     * Sends the comment's id, msgId and commentType together with the current user's phone, not
     * the comment's.
     */
    private void deleteComment(ActivityCommentModel activityCommentModel) {


        progressDialog.show();

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);

        Map<String, String> paramters = new HashMap<>();

        paramters.put("id", String.valueOf(activityCommentModel.getId()));
        paramters.put("msgId", String.valueOf(activityCommentModel.getMsgId()));
        paramters.put("phoneNo", MyApp.getAccountInfo().getPhoneNO());
        paramters.put("commentType", String.valueOf(activityCommentModel.getCommentType()));


        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/com.example.uba.webapp/life/deleteCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {
            @Override
            public void onSuccess(Status data) {


                progressDialog.dismiss();
                // After a delete, the list reloads from page 1. An EventBusActive with the deleted
                // comment, its type and a non-zero status carrying its id is then posted, which
                // subscribers read as that comment removed.
                pageNum = 1;
                loadComment();

                EventBusActive eventBusActive = EventBusActive.removed(activityModel.getId(), activityCommentModel);

                EventBus.getDefault().post(eventBusActive);
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure the dialog closes and the error text is shown; the list and pageNum
                // are untouched.
                progressDialog.dismiss();
                UIHelper.toast(mContext, errorDesc);
            }
        });
    }

    @Override
    protected void initData() {

        // Both dialogs must exist before any click or delete can reach them, so they are built
        // before the bus registration and the first load.
        initProgressDialog();
        initDeleteDialog();
        EventBus.getDefault().register(this);

        activeCommentAdapter = new ActiveCommentAdapter(mContext, activityCommentModels);
        lv_list.setAdapter(activeCommentAdapter);

        // Without this argument only a toast is shown and no request is made. loadComment reads
        // activityModel directly, so refresh gestures and refresh events rely on it being set.
        activityModel = (ActivityModel) getArguments().getSerializable("activityModel");

        if (activityModel == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            loadComment();
        }
    }

    private void initDeleteDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);

        btn_delete = (Button) view.findViewById(R.id.btn_delete);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setView(view);
        deleteDialog = mBuilder.create();
        deleteDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EvenbusRefreshMsg evenbusRefreshMsg) {

        // Only types 2 and 16 trigger a reload; every other type is ignored.
        if (evenbusRefreshMsg.getType() == 2 || evenbusRefreshMsg.getType() == 16) {
            pageNum = 1;
            loadComment();
        }
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

    }


    private void loadComment() {

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);

        Map<String, String> paramters = new HashMap<>();

        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("pageNum", String.valueOf(pageNum));
        // List requests always use commentType 0.
        paramters.put("commentType", String.valueOf(0));

        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/com.example.uba.webapp/life/findActivityComment", paramters, new ObjectCallback<List<ActivityCommentModel>>(new TypeToken<List<ActivityCommentModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ActivityCommentModel> data) {

                // Both the header and the footer are hidden, whichever gesture started the load.
                lv_list.hideFooterView();
                lv_list.hideHeaderView();
                if (data!=null&&!data.isEmpty()) {

                    // On page 1 the field is pointed at the returned list itself, so later pages
                    // append to that object. For example, 10 rows then 10 more give 20, and
                    // pageNum becomes 3.
                    if (pageNum == 1) {

                        activityCommentModels.clear();
                        activityCommentModels = data;
                    } else {

                        activityCommentModels.addAll(data);
                    }
                    activeCommentAdapter.update(activityCommentModels);
                    pageNum++;
                } else {
                    // An empty first page clears the list. An empty later page only shows a toast
                    // and leaves pageNum as is, so the next load-more asks for the same page
                    // again.
                    if (pageNum == 1) {
                        activityCommentModels.clear();
                        activeCommentAdapter.update(activityCommentModels);
                    } else {
                        UIHelper.toast(mContext, "没有更多了");
                    }
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                lv_list.hideFooterView();
                lv_list.hideHeaderView();
                // On failure pageNum and the list stay as they were, so retrying requests the same
                // page.
                UIHelper.toast(mContext, "评论列表载入失败");
            }
        });
    }
}
