/*
 * Shows the comments of one activity, loaded from the server with commentType 0, in a list backed
 * by an ActiveCommentAdapter, and lets the user delete their own comments or reply to others.
 * initData builds the progress and delete dialogs, registers with EventBus, binds the adapter and
 * reads the ActivityModel from the arguments before the first load. The click listener depends on
 * those dialogs and on activityModel. Tapping a row owned by the signed-in phone number opens the
 * delete dialog, whose button sends the delete request, while tapping another row builds a reply
 * and hands it to CommentUtils. EventBusActive posts of type 0 or 1, including the one sent after
 * a delete, add or remove rows in place.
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
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveCommentAdapter;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.bean.ActivityModel;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveCommentFragment extends BaseFragment {
    private static final String TAG = ActiveCommentFragment.class.getSimpleName();

    private ListView lv_list;

    /**
     * Backing list handed to the adapter. loadComment replaces this reference with the server's
     * list, so every later change must go through activeCommentAdapter.update to reach the screen.
     */
    private List<ActivityCommentModel> activityCommentModels = new ArrayList<ActivityCommentModel>();
    private ActiveCommentAdapter activeCommentAdapter;

    /**
     * Sent as pageNum on every load; nothing in this class changes it, so only the first page is
     * requested.
     */
    private int pageNum = 1;
    private ActivityModel activityModel;

    private ProgressDialog progressDialog;
    private AlertDialog deleteDialog;

    /**
     * Button inside the delete dialog. Its click listener is replaced on every tap of an own
     * comment, so it always deletes the comment tapped last.
     */
    private Button btn_delete;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, null);
        lv_list = (ListView) view.findViewById(R.id.id_refresh_listview);
        return view;
    }

    @Override
    protected void initListener() {

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final ActivityCommentModel activityCommentModel = (ActivityCommentModel) activeCommentAdapter.getItem(position);

                if (activityCommentModel != null) {
                    // Ownership is decided by text: the comment's phone number, turned into a
                    // String, must equal the signed-in user's phone exactly.
                    if (String.valueOf(activityCommentModel.getPhoneNo()).equals(MyApp.getUserPhone())) {

                        deleteDialog.show();

                        btn_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                deleteDialog.dismiss();

                                deleteComment(activityCommentModel);
                            }
                        });


                    } else {
                        // 回复他人的评论
                        ActivityCommentModel temp = new ActivityCommentModel();
                        // The reply is authored by the signed-in user and stamped with the current
                        // time; its id and msgId are taken from the activity, not from the tapped
                        // comment.
                        temp.setCommentType(1); //评论
                        temp.setHeadPic(MyApp.getUserHead());
                        temp.setSex(MyApp.getAccountInfo().getSex());
                        temp.setIsVip(MyApp.getIsVip());
                        temp.setGroupsNo(MyApp.getAccountInfo().getGroupsNO());
                        temp.setMarketNo(MyApp.getAccountInfo().getMarketNO());
                        temp.setCreateTime(System.currentTimeMillis());
                        temp.setId(activityModel.getMsgId());
                        temp.setMsgId(activityModel.getId());
                        temp.setNickName(MyApp.getAccountInfo().getNickName());
                        // Long.valueOf throws NumberFormatException if the stored phone number is
                        // not a plain decimal number.
                        temp.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
                        temp.setMarketNo(MyApp.getAccountInfo().getMarketNO());

                        // The Back fields name the author of the tapped comment, marking the new
                        // comment as a reply to them.
                        temp.setBackNickName(activityCommentModel.getNickName());
                        temp.setBackPhoneNo(activityCommentModel.getPhoneNo());
                        temp.setBackMarketNo(activityCommentModel.getMarketNo());

                        CommentUtils commentUtils = new CommentUtils(mContext, temp);
                        commentUtils.showCommentDialog(true);
                    }
                }
            }
        });

    }

    /**
     * The spinner cannot be closed by touching outside or pressing back, so only the dismiss calls
     * in deleteComment's callbacks remove it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在转发...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so the dialog stays up while the
                    // request runs.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the spinner, then posts the comment's id, msgId and commentType together with the
     * signed-in user's phone rather than the comment's. Both callbacks dismiss the spinner.
     */
    private void deleteComment(ActivityCommentModel activityCommentModel) {

        progressDialog.show();

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();

        paramters.put("id", String.valueOf(activityCommentModel.getId()));
        paramters.put("msgId", String.valueOf(activityCommentModel.getMsgId()));
        paramters.put("phoneNo", MyApp.getAccountInfo().getPhoneNO());
        paramters.put("commentType", String.valueOf(activityCommentModel.getCommentType()));

        // Logs the request parameters as JSON at error level.
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

        httpUtil.sendRequest(RequestMethod.POST, "http://api.example/webapp/life/deleteCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {
            @Override
            public void onSuccess(Status status) {
                progressDialog.dismiss();

                // The list is reloaded from the server, and other screens are told through
                // EventBus, with the deleted comment, its type and a non-zero status carrying its
                // id, which subscribers read as that comment removed. This fragment is registered
                // too, so its own onEvent also receives the post.
                loadComment();

                EventBusActive eventBusActive = EventBusActive.removed(activityModel.getId(), activityCommentModel);
                EventBus.getDefault().post(eventBusActive);
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure the server's error text is shown and the list is left unchanged.
                progressDialog.dismiss();
                UIHelper.toast(mContext, errorDesc);
            }
        });
    }

    @Override
    protected void initData() {

        // Both dialogs are created here, before any row can be tapped, because the click listener
        // shows deleteDialog and sets btn_delete's listener.
        initProgressDialog();
        initDeleteDialog();

        // This registration must be matched by the unregister in onDestroy, or EventBus keeps a
        // reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this);

        activeCommentAdapter = new ActiveCommentAdapter(mContext, activityCommentModels);
        lv_list.setAdapter(activeCommentAdapter);

        // The fragment must be created with arguments holding a Serializable under activityModel.
        // Without it only a toast appears and no comments load, and if no arguments Bundle was set
        // at all, getArguments returns null and this line throws.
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

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);

        deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for every posted EventBusActive, but only comment types 0 and 1 are
     * handled. A non-zero status means removal: the row whose id equals status.getId() is dropped,
     * compared through intValue. With ids [5, 9, 12] and a status id of 9 the list becomes [5,
     * 12], and an id that is not found changes nothing. A zero status appends activityCommentModel
     * at the end.
     */
    public void onEvent(EventBusActive eventBusActive) {
        if (eventBusActive.commentType == 1
                || eventBusActive.commentType == 0) {
            if (activityCommentModels == null) {
                activityCommentModels = new ArrayList<ActivityCommentModel>();
            }

            int status = eventBusActive.status.getStatus();

            if (status != 0) {

                int index = -1;
                for (int i = 0; i < activityCommentModels.size(); i++) {
                    if (activityCommentModels.get(i).getId().intValue() == eventBusActive.status.getId().intValue()) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    activityCommentModels.remove(index);
                }
            } else {
                activityCommentModels.add(eventBusActive.activityCommentModel);
            }

           activeCommentAdapter.update(activityCommentModels);
           // Scrolls to the last row so an appended comment is visible.
           lv_list.setSelection(lv_list.getCount() - 1);
        }
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Requests the first page of commentType 0 entries for the activity's msgId. A null or empty
     * response leaves the current rows as they are, so a reload after deleting the only comment
     * does not clear it; only a removal event can.
     */
    private void loadComment() {

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();

        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("commentType", String.valueOf(0));

        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

        httpUtil.sendRequest(RequestMethod.POST, "http://api.example/webapp/life/findActivityComment", paramters, new ObjectCallback<List<ActivityCommentModel>>(new TypeToken<List<ActivityCommentModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ActivityCommentModel> data) {
                if (data != null && !data.isEmpty()) {
                    // The old list is emptied before the field is pointed at the server's list,
                    // which the adapter then receives through update.
                    activityCommentModels.clear();
                    activityCommentModels = data;

                    activeCommentAdapter.update(activityCommentModels);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Failure shows a fixed network message rather than errorDesc.
                UIHelper.toast(mContext, "请检查您的网络");
            }
        });
    }
}
