/*
 * Shows the comments posted on one activity, fetched from the server by the activity's message id.
 * initData registers this fragment on EventBus, wraps the comment list in an adapter, reads the
 * activity from the arguments and requests page 1. A refresh event of type 7 repeats that request.
 * Tapping a row opens the commenter's user page by phone number. The EventBus registration made in
 * initData is undone in onDestroy.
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

public class ActiveTopFragment extends BaseFragment {
    private static final String TAG = ActiveTopFragment.class.getSimpleName();
    //没有下拉刷新的非样式的listview
    private ListView lv_list;
    //评论的集合
    private List<ActivityCommentModel> activityCommentModels = new ArrayList<ActivityCommentModel>();
    //评论list的adapter
    private ActiveCommentAdapter activeCommentAdapter;
    //活动的本身
    private ActivityModel activityModel;
    //分页的页数
    private int pageNum = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化视图
        View view = inflater.inflate(R.layout.fragment_listview, null);
        lv_list = (ListView) view.findViewById(R.id.id_refresh_listview);
        return view;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initListener() {
        //listview的点击事件
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header view, so the row position is used directly as the adapter
                // index.
                ActivityCommentModel activityCommentModel = (ActivityCommentModel) activeCommentAdapter.getItem(position);
                if (activityCommentModel != null) {
                    // Rows whose item is null are ignored instead of opening a user page.
                    NetUserInfoActivity.actionStart(mContext, activityCommentModel.getPhoneNo());
                }
            }
        });
    }

    @Override
    protected void initData() {
        //注册
        EventBus.getDefault().register(this);
        //初始化adapter
        activeCommentAdapter = new ActiveCommentAdapter(mContext, activityCommentModels);
        lv_list.setAdapter(activeCommentAdapter);
        //初始化model
        activityModel = (ActivityModel) getArguments().getSerializable("activityModel");
        if (activityModel == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            //请求网络来绑定数据
            loadComment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

    }

    /**
     * Type 7 is the only refresh message handled here. The null check keeps loadComment from being
     * called after the arguments carried no activity, since it reads the message id from
     * activityModel.
     */
    public void onEvent(EvenbusRefreshMsg evenbusRefreshMsg) {
        if (evenbusRefreshMsg.getType() == 7 && activityModel != null) {
            pageNum = 1;
            loadComment();
        }
    }


    /**
     * 加载评论
     */
    private void loadComment() {
        //请求网络数据  加载活动的评论
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();
        // The request identifies the activity by its message id, with the page number and a
        // comment type of 2 for activity comments.
        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("pageNum", String.valueOf(pageNum));
        //评论的类型 2 活动评论
        paramters.put("commentType", String.valueOf(2));
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        // The TypeToken passes the full generic type List<ActivityCommentModel> to the callback,
        // so the response body can be parsed into a typed list.
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/life/findActivityComment", paramters, new ObjectCallback<List<ActivityCommentModel>>(new TypeToken<List<ActivityCommentModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ActivityCommentModel> data) {
                // A null or empty result leaves the comments already on screen unchanged.
                if ((data != null) && (!data.isEmpty())) {
                    activityCommentModels.clear();
                    // The old list, which the adapter was built with, is emptied first. The field
                    // then points at the returned list, and update hands that new list to the
                    // adapter.
                    activityCommentModels = data;
                    activeCommentAdapter.update(activityCommentModels);
                }
            }

            // A failed request is reported with a toast, and the list keeps whatever it showed before.
            @Override
            public void onFailure(String errorDesc) {
                UIHelper.toast(mContext, errorDesc);
            }
        });

    }
}
