/*
 * Shows the relay entries for one record (msgType 4) in a list. initData binds an adapter to an
 * empty list and, when the UserRecordList argument is present, loadComment posts one request whose
 * non-empty reply replaces the rows. A tap on a row opens NetUserInfoActivity for that row's phone
 * number. The fragment is registered on EventBus only from onStart to onStop.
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
 * 人才转发的list fragment
 */

public class UserRecordRelayFragment extends BaseFragment {
    private final static String TAG = UserRecordRelayFragment.class.getSimpleName();
    private ListView lv_list;
    /**
     * Data behind the adapter. It holds no rows until a non-empty reply replaces it.
     */
    private List<UserRecordComment> userRecordComments = new ArrayList<>();
    /**
     * Always 1 here: no code in this class increments it.
     */
    private int pageNum = 1;
    private UserRecordCommentAdapter talentCommentAdapter;
    /**
     * Read once in initData from the arguments; a null value stops the request.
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
                // getItem is cast to UserRecordComment because this adapter holds only that type;
                // null rows are ignored.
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
        // Binding the adapter before loading means the reply only has to call update instead of
        // setting a new adapter.
        talentCommentAdapter = new UserRecordCommentAdapter(mContext, userRecordComments);
        lv_list.setAdapter(talentCommentAdapter);
        userRecordList = (UserRecordList) getArguments().getSerializable("userRecordList");
        // The "userRecordList" key must hold a UserRecordList; if it is absent, the user sees a
        // parameter-error toast and nothing loads.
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
        // Must stay paired with onStop: EventBus refuses to register a subscriber twice, and this
        // pairing unregisters before the next onStart.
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
        // Same endpoint and keys as the other record lists; msgType 4 selects relays.
        paramters.put("resumesCode", String.valueOf(userRecordList.getResumesCode()));
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("msgType", String.valueOf(4));
        // Logs only the JSON of the parameters, e.g. {"msgType":"4","pageNum":"1",...}.
        LogUtil.e(TAG,(new GsonBuilder().create()).toJson(paramters));
        // The callback is typed by the TypeToken so onSuccess receives a parsed
        // List<UserRecordComment>.
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/findCommentInfo", paramters, new ObjectCallback<List<UserRecordComment>>(new TypeToken<List<UserRecordComment>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<UserRecordComment> data) {
                // The rows are replaced only when the reply has at least one item; null or empty
                // keeps the current rows.
                if (data != null && !data.isEmpty()) {
                    // Clears the previous list, then swaps in the reply list, so the field and the
                    // adapter both use the new rows.
                    userRecordComments.clear();
                    userRecordComments = data;
                    talentCommentAdapter.update(userRecordComments);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // The error text from the callback goes straight to a toast.
                UIHelper.toast(mContext, errorDesc);
            }
        });
    }
}
