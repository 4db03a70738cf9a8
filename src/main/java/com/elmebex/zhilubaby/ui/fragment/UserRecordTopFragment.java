/*
 * Shows the likes for one record (msgType 1) as a tappable list. initData attaches an adapter over
 * an empty list, reads the UserRecordList argument and, if it is present, calls loadComment, whose
 * non-empty reply replaces the rows. Tapping a row opens NetUserInfoActivity for that row's phone
 * number. EventBus registration runs from onStart to onStop.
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
 * 人才点赞的list fragment
 */

public class UserRecordTopFragment extends BaseFragment {
    private final static String TAG = UserRecordTopFragment.class.getSimpleName();
    private ListView lv_list;

    /**
     * Rows shown by the adapter; empty until a successful non-empty reply is swapped in.
     */
    private List<UserRecordComment> userRecordComments = new ArrayList<>();
    /**
     * Request page number; it stays 1 because nothing here changes it.
     */
    private int pageNum = 1;
    private UserRecordCommentAdapter talentCommentAdapter;
    /**
     * Source of the resumesCode sent to the server. It is null until initData reads the argument,
     * and loadComment runs only when it is non-null.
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
                // position indexes the adapter's current rows; a null item means no activity is
                // opened.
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
        // Adapter creation precedes the request so update has an adapter to refresh when the reply
        // arrives.
        talentCommentAdapter = new UserRecordCommentAdapter(mContext, userRecordComments);
        lv_list.setAdapter(talentCommentAdapter);
        userRecordList = (UserRecordList) getArguments().getSerializable("userRecordList");
        // A missing "userRecordList" argument ends setup with a toast and an empty list.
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
        // Registered while started and unregistered in onStop, so events are handled only while
        // the fragment is visible.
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
        // Parameters are the record code, page 1 and msgType 1, which selects likes on the shared
        // endpoint.
        paramters.put("resumesCode", String.valueOf(userRecordList.getResumesCode()));
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("msgType", String.valueOf(1));
        // Logs the parameters as JSON, with key order following the HashMap.
        LogUtil.e(TAG,"人才点赞参数：" + (new GsonBuilder().create()).toJson(paramters));
        // TypeToken keeps the generic List<UserRecordComment> type for parsing the reply.
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/findCommentInfo", paramters, new ObjectCallback<List<UserRecordComment>>(new TypeToken<List<UserRecordComment>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<UserRecordComment> data) {
                // Logs the parsed list, or "null" when the reply has no data.
                LogUtil.e(TAG,String.valueOf(data));
                // Only a list with at least one like replaces the rows; null or empty leaves them
                // unchanged.
                if (data != null && !data.isEmpty()) {
                    // Empties the previous list, then the reply list becomes the field's list and
                    // the adapter's data.
                    userRecordComments.clear();
                    userRecordComments = data;
                    talentCommentAdapter.update(userRecordComments);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Shows the failure description from onFailure as a toast.
                UIHelper.toast(mContext, errorDesc);

            }
        });
    }
}
