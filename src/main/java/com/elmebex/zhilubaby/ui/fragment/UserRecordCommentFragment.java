/*
 * Shows one record's comments as a list. initData binds an adapter to an empty list, reads the
 * UserRecordList argument and, if it is present, posts a single request with msgType 2; a
 * non-empty reply replaces the rows. Tapping a row opens NetUserInfoActivity for that row's phone
 * number. Comments posted elsewhere arrive as EventBusUserRecord events and are appended without
 * reloading. The fragment stays on EventBus from initData to onDestroy, so it hears events for its
 * whole life, not only while visible.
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
import com.elmebex.zhilubaby.bean.EventBusUserRecord;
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
 * 人才评论的list fragment
 */

public class UserRecordCommentFragment extends BaseFragment {
    private final static String TAG = UserRecordCommentFragment.class.getSimpleName();
    private ListView lv_list;
    /**
     * Backs the adapter. It starts empty so the list can be bound before the reply arrives, and it
     * is replaced by the server's list on success.
     */
    private List<UserRecordComment> userRecordComments = new ArrayList<>();
    /**
     * Page sent with each request; nothing in this class changes it, so every request asks for
     * page 1.
     */
    private int pageNum = 1;
    private UserRecordCommentAdapter talentCommentAdapter;
    /**
     * Record whose comments are shown, read from the arguments under the key "userRecordList";
     * loadComment needs it to be non-null.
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
                // The adapter's item at the tapped position is cast to UserRecordComment; a null
                // item opens nothing.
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
        // Registered here and unregistered in onDestroy, so appended comments are received even
        // while the fragment is stopped.
        EventBus.getDefault().register(this);
        // The adapter is attached before any request, so the list view has a data source from the
        // start.
        talentCommentAdapter = new UserRecordCommentAdapter(mContext, userRecordComments);
        lv_list.setAdapter(talentCommentAdapter);
        userRecordList = (UserRecordList) getArguments().getSerializable("userRecordList");
        // If the argument is missing, a toast is shown and no request is made, so the list stays
        // empty.
        if (userRecordList == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            loadComment();
        }
    }

    /**
     * Handles a comment broadcast on EventBus. Only msgType 2 belongs to this list, the same type
     * loadComment asks the server for.
     */
    public void onEvent(EventBusUserRecord eventBusUserRecord) {
        if (eventBusUserRecord.msgType != 2)
            return;
        if (userRecordComments == null) {
            userRecordComments = new ArrayList<UserRecordComment>();
        }
        userRecordComments.add(eventBusUserRecord.userRecordComment);
        talentCommentAdapter.update(userRecordComments);
        // Scrolls to the appended row: with 5 comments after the add, setSelection(4) selects the
        // last one.
        lv_list.setSelection(userRecordComments.size() - 1);
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求网络数据
     */
    private void loadComment() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // resumesCode picks the record, and msgType 2 picks comments; the sibling fragments send
        // 3, 4 and 1 to the same endpoint.
        paramters.put("resumesCode", String.valueOf(userRecordList.getResumesCode()));
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("msgType", String.valueOf(2));
        // Logs the parameters as JSON, e.g. {"pageNum":"1","msgType":"2",...}, with key order
        // following the HashMap.
        LogUtil.e(TAG,"人才评论参数：" + (new GsonBuilder().create()).toJson(paramters));
        // The TypeToken carries the generic List<UserRecordComment> type so the callback can parse
        // the reply into that list.
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/findCommentInfo", paramters, new ObjectCallback<List<UserRecordComment>>(new TypeToken<List<UserRecordComment>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<UserRecordComment> data) {
                LogUtil.e(TAG,String.valueOf(data));
                // Only a non-empty result replaces what is shown. A null or empty reply keeps the
                // current rows, including any appended by onEvent.
                if (data != null && !data.isEmpty()) {
                    // Empties the old list, then points the field at the server's list and hands
                    // that list to the adapter.
                    userRecordComments.clear();
                    userRecordComments = data;
                    talentCommentAdapter.update(userRecordComments);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Any failure shows a fixed network hint; errorDesc is not shown to the user.
                UIHelper.toast(mContext,"请检查您的网络");
            }
        });
    }
}
