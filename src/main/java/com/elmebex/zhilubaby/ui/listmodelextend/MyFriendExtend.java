/*
 * Extends the shared friend list with a header row for new friend requests and circles. initView
 * adds the header before injection so its views can be bound. initData also listens for the
 * "FRIENDREQUEST" broadcast and sets the request badge from the local count, which onReceive
 * refreshes each time that broadcast arrives.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.imlibrary.dao.FriendReqDao;
import com.pelroria.imlibrary.ui.listmodelextend.FriendListModelExtend;
import com.pelroria.imlibrary.ui.listmodelextend.FriendReqListModelExtend;

/**
 * 我的好友
 *
 */
public class MyFriendExtend extends FriendListModelExtend {

    @GetView(R.id.id_msg_tip)
    private TextView mMsgTip;

    private View mHeaderContact;

    @Override
    protected void initView() {
        super.initView();
        // 设置头
        mHeaderContact = BaseUtils.inflate(mContext, R.layout.header_adapter_contact);
        // Added before Inject runs, so mMsgTip and the clickable layouts inside the header are in
        // the view hierarchy when they are bound.
        mListModelBaseView.getListView().addHeaderView(mHeaderContact);
        Inject.init(this).initClick().initView();

    }

    @Override
    protected void initData() {
        super.initData();
        mBroadCastUtil.register("FRIENDREQUEST");
        // The number of stored friend requests, read through FriendReqDao; setMsgTip shows it on
        // the header badge.
        int count = FriendReqDao.queryReqCount();
        ViewUtils.setMsgTip(count, mMsgTip);
        mListModelBaseView.setPadding(0, 0, 0, 0);
    }

    /**
     * 新的朋友
     */
    @OnClick(R.id.id_new_friends_layout)
    public void onFriendClick() {
        FriendReqListModelExtend.start(mContext);
    }

    /**
     * 圈子
     */
    @OnClick(R.id.id_circle_layout)
    public void onCircleClick() {
        // Opens the generic list screen driven by the group_model raw file, passing the current
        // user id as a string.
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.group_model).putIntent("userId", String.valueOf(TbUserInfo.getUserId())).start();
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // The base handler runs first so the inherited broadcast handling is kept; this override
        // only adds the badge refresh.
        super.onReceive(context, intent, action);
        if ("FRIENDREQUEST".equals(action)) {
            int count = FriendReqDao.queryReqCount();
            ViewUtils.setMsgTip(count, mMsgTip);
        }
    }

}
