/*
 * Lists the comments for one activity that is passed in through the fragment arguments under the
 * key "activityModel". initData registers on the EventBus and, if the model is present, loads the
 * comments by posting its msgId, pageNum and a fixed commentType of 4. Each non-empty response
 * replaces the whole list and advances pageNum, and a type-9 refresh event reloads from page 1.
 * Tapping a row opens the user info screen for that comment's phone number.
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
import com.elmebex.zhilubaby.adapter.ActiveCommentAdapter;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EvenbusRefreshMsg;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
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

public class ActiveShareFragment extends BaseFragment {
    private static final String TAG = ActiveShareFragment.class.getSimpleName();
    private ListView lv_list;
    private ActiveCommentAdapter activeCommentAdapter;
    private List<ActivityCommentModel> activityCommentModels = new ArrayList<>();
    private ActivityModel activityModel;
    /**
     * One-based page number sent with each request; it is reset to 1 by the refresh event.
     */
    private int pageNum = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, null);
        lv_list = (ListView) view.findViewById(R.id.id_refresh_listview);
        return view;
    }

    @Override
    protected void initListener() {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning ActivityCommentModel items; a null item
                // opens nothing.
                ActivityCommentModel activityCommentModel = (ActivityCommentModel)activeCommentAdapter.getItem(position);
                if (activityCommentModel != null){
                    NetUserInfoActivity.actionStart(mContext, activityCommentModel.getPhoneNo());
                }
            }
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        activeCommentAdapter = new ActiveCommentAdapter(mContext, activityCommentModels);
        lv_list.setAdapter(activeCommentAdapter);
        activityModel = (ActivityModel) getArguments().getSerializable("activityModel");
        // A missing model shows a toast and sends no request; onEvent also checks the model, so no
        // later refresh can send a request with it missing.
        if (activityModel == null) {
            UIHelper.toast(mContext,"参数异常");

        } else {
            loadComment();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so this fragment stops receiving refresh
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives this event type but ignores it.
     */
    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

    }

    /**
     * 接受事件总线，刷新评论列表
     * @param evenbusRefreshMsg
     */
    public void onEvent(EvenbusRefreshMsg evenbusRefreshMsg) {
        // Only refresh type 9 reloads, and only once a model is present; any other type is
        // ignored.
        if (evenbusRefreshMsg.getType() == 9 && activityModel != null) {
            pageNum = 1;
            loadComment();
        }
    }

    private void loadComment() {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("commentType", String.valueOf(4));
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/life/findActivityComment", paramters, new ObjectCallback<List<ActivityCommentModel>>(new TypeToken<List<ActivityCommentModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(List<ActivityCommentModel> data) {
                // A non-empty page replaces the shown comments rather than appending to them; an
                // empty or null response leaves the list and pageNum unchanged.
                if (null != data && !data.isEmpty()) {
                    activityCommentModels.clear();
                    activityCommentModels = data;
                    activeCommentAdapter.update(activityCommentModels);
                    pageNum++;
                }

            }

            @Override
            public void onFailure(String errorDesc) {
                // Shows the failure text passed to the callback; the current list is kept.
                UIHelper.toast(mContext, errorDesc);
            }
        });
    }

}
