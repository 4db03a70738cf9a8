/*
 * Lists the commentType 5 entries of one activity and opens NetUserInfoActivity for the phone
 * number of any tapped row. initData registers with EventBus, binds the adapter and reads the
 * ActivityModel from the arguments before the first load, and onDestroy unregisters.
 * EventBusActive posts of type 5 then keep the list current without a reload. A non-zero status
 * removes the matching row, and a zero status appends the posted model.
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
import com.elmebex.zhilubaby.bean.EventBusActive;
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

public class ActiveFocusFragment extends BaseFragment {
    private static final String TAG = ActiveFocusFragment.class.getSimpleName();

    private ListView lv_list;

    /**
     * Backing list for the adapter. loadComment swaps in the server's list, so changes reach the
     * screen only through activeCommentAdapter.update.
     */
    private List<ActivityCommentModel> activityCommentModels = new ArrayList<ActivityCommentModel>();
    private ActiveCommentAdapter activeCommentAdapter;

    /**
     * Nothing in this class changes this value, so loadComment fetches only the first page.
     */
    private int pageNum = 1;
    private ActivityModel activityModel;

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

                ActivityCommentModel activityCommentModel = (ActivityCommentModel) activeCommentAdapter.getItem(position);

                if (activityCommentModel != null) {
                    // Rows are identified to the profile screen by phone number alone.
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

        // A missing activityModel argument only shows a toast and skips loading. A fragment with
        // no arguments Bundle at all fails here, because getArguments returns null.
        activityModel = (ActivityModel) getArguments().getSerializable("activityModel");
        if (activityModel == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            loadComment();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike the comment list, removal matches on the posted model's own id rather than on the
     * status id, and the list is not scrolled afterwards. With ids [3, 7] and a posted model of id
     * 7 with a non-zero status, the list becomes [3]; an unknown id leaves it unchanged.
     */
    public void onEvent(EventBusActive eventBusActive) {
        if (eventBusActive.commentType == 5) {
            if (activityCommentModels == null) {
                activityCommentModels = new ArrayList<ActivityCommentModel>();
            }

            int status = eventBusActive.status.getStatus();

            if (status != 0) {

                int index = -1;
                for (int i = 0; i < activityCommentModels.size(); i++) {
                    // Removal events must carry a model with a non-null id, since intValue is
                    // called on it.
                    if (activityCommentModels.get(i).getId().intValue() == eventBusActive.activityCommentModel.getId().intValue()) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    activityCommentModels.remove(index);
                }
            } else {
                // A zero status appends the posted model as the last row.
                activityCommentModels.add(eventBusActive.activityCommentModel);
            }

            activeCommentAdapter.update(activityCommentModels);
        }
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Requests the first page of commentType 5 entries for the activity's msgId; a null or empty
     * reply keeps the rows already shown.
     */
    private void loadComment() {

        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();

        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("commentType", String.valueOf(5));

        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

        httpUtil.sendRequest(RequestMethod.POST, "http://api.example/webapp/life/findActivityComment", paramters, new ObjectCallback<List<ActivityCommentModel>>(new TypeToken<List<ActivityCommentModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ActivityCommentModel> data) {
                if (data != null && !data.isEmpty()) {
                    // The old list is emptied, then the field takes the server's list, which
                    // update hands to the adapter.
                    activityCommentModels.clear();
                    activityCommentModels = data;

                    activeCommentAdapter.update(activityCommentModels);
                }
            }

            // A failed request is reported with a toast, and the list keeps its current rows.
            @Override
            public void onFailure(String errorDesc) {
                UIHelper.toast(mContext, errorDesc);
            }
        });
    }
}
