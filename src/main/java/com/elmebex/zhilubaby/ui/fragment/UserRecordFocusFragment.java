/*
 * Shows the focus entries for one record (msgType 3) as a list. initData binds an adapter to an
 * empty list, reads the UserRecordList argument and posts one request; a non-empty reply replaces
 * the rows. Tapping a row opens NetUserInfoActivity with that row's phone number. The fragment is
 * on EventBus only between onStart and onStop, and its one handler takes UserRecordInfoModel.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.UserRecordCommentAdapter;
import com.elmebex.zhilubaby.bean.UserRecordComment;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.bean.UserRecordList;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人才关注的list fragment
 */

public class UserRecordFocusFragment extends BaseFragment {
    private final static String TAG = UserRecordFocusFragment.class.getSimpleName();
    private ListView lv_list;

    /**
     * Rows given to the adapter. The list is empty until the first successful non-empty reply,
     * when the server's list takes its place.
     */
    private List<UserRecordComment> userRecordComments = new ArrayList<>();
    /**
     * Sent as pageNum; it is never changed here, so only page 1 is requested.
     */
    private int pageNum = 1;
    private UserRecordCommentAdapter talentCommentAdapter;
    /**
     * Set from the "userRecordList" argument in initData; its resumesCode identifies the record
     * whose entries are fetched.
     */
    private UserRecordList userRecordList;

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
                // Each row is a UserRecordComment; its phone number identifies the user whose page
                // is opened.
                UserRecordComment userRecordComment = (UserRecordComment) talentCommentAdapter.getItem(position);
                if (userRecordComment != null){
                    NetUserInfoActivity.actionStart(mContext,userRecordComment.getPhoneNo());
                }
            }
        });

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        // The adapter is created over the still-empty list, so the view is bound before data
        // loads.
        talentCommentAdapter = new UserRecordCommentAdapter(mContext, userRecordComments);
        lv_list.setAdapter(talentCommentAdapter);
        userRecordList = (UserRecordList) getArguments().getSerializable("userRecordList");
        // Without the argument there is no resumesCode to send, so only a toast is shown and
        // loadComment is skipped.
        if (userRecordList == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            loadComment();
        }
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows visibility: onStart registers and onStop unregisters, so each
        // register is matched before the next one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求网络数据
     */
    private void loadComment() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // The request carries the record code, page 1 and msgType 3. Only msgType differs from the
        // comment request to the same endpoint.
        paramters.put("resumesCode", String.valueOf(userRecordList.getResumesCode()));
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("msgType", String.valueOf(3));
        // The log label reads as a comment-parameter log even though this request asks for type 3.
        LogUtil.e(TAG,"人才评论参数：" + (new GsonBuilder().create()).toJson(paramters));
        // The anonymous TypeToken subclass keeps the List<UserRecordComment> element type so the
        // reply parses into typed rows.
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/findCommentInfo", paramters, new ObjectCallback<List<UserRecordComment>>(new TypeToken<List<UserRecordComment>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<UserRecordComment> data) {
                // A null or empty reply leaves the list as it was, so an empty server page does
                // not clear rows already shown.
                if (data != null && !data.isEmpty()) {
                    // The old list is emptied, then replaced by the reply list, which the adapter
                    // receives through update.
                    userRecordComments.clear();
                    userRecordComments = data;
                    talentCommentAdapter.update(userRecordComments);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Shows the failure text passed to onFailure directly as a toast.
                UIHelper.toast(mContext, errorDesc);

            }
        });
    }
}
