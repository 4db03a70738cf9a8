/*
 * Keeps the user's own dynamics list in step with changes made on other screens. Updates to single
 * items arrive through the EventBus onEvent method, which swaps in the new object at the matching
 * position. Publish and delete actions arrive as broadcasts registered in initData, and both
 * subscriptions are dropped in onDestroy.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;

import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.List;

/**
 * 我的动态
 */
public class MyDynamicExtend extends AbstractListModelExtend implements BroadCastUtils.OnBroadcastReceiver {

    /**
     * 发布动态广播
     */
    public static final String PUBDYNACTION = "PUBDYN";
    /**
     * 删除动态广播
     */
    public static final String DELETEACTION = "DELDYN";
    private BroadCastUtils _BoradCast;
    private MyTopBarView mTopBarView;

    @Override
    protected void initView() {
        super.initView();
        EventBus.getInstance().register(this);

        mTopBarView = new MyTopBarView(mContext);
        mTopBarView.init(MyTopBarView.TopBarStyle.showLeft, "我的动态");
    }

    @Override
    protected void initData() {
        super.initData();
        _BoradCast = BroadCastUtils.getInstance(mContext).register(PUBDYNACTION, DELETEACTION).setOnBroadcastReceiver(this);

    }

    /**
     * Finds the row whose dynamic message id equals the incoming one, comparing the ids as int
     * values, and replaces that row with the new object for the four known event names. If no row
     * matches, nothing changes.
     */
    public void onEvent(String event, TbDynamicUser tbDynamicUser) {
        List<TbDynamicUser> list = mAdapter.getDatas();
        int position = -1;
        for (int i = 0; i < list.size(); ++i) {
            TbDynamicUser itemDn = (TbDynamicUser) mDatas.get(i);
            if (itemDn.getDynamicMessage().getId().intValue() == tbDynamicUser.getDynamicMessage().getId().intValue()) {
                position = i;
                break;
            }
        }
        // An unknown event name that matches a row still refreshes the adapter, with no change to
        // the data.
        if (position != -1) {
            if (event.equals("dynac_top_add")) {
                list.set(position, tbDynamicUser);
            } else if (event.equals("dynac_top_rem")) {
                list.set(position, tbDynamicUser);
            } else if (event.equals("dyn_com_add")) {
                list.set(position, tbDynamicUser);
            } else if (event.equals("dyn_com_rem")) {
                list.set(position, tbDynamicUser);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        // The null check covers destruction before initData has run.
        if (_BoradCast != null) {
            _BoradCast.unregisterReceiver();
        }
        return super.onDestroy();
    }


    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // A publish broadcast that carries the new item inserts it at index 0, so it shows first
        // without a reload. A publish without the item, and any delete, reload the list instead.
        if (PUBDYNACTION.equals(action)) {
            TbDynamicUser dynaUser = (TbDynamicUser) intent.getSerializableExtra("TbDynamicUser");
            if (dynaUser != null) {
                mDatas.add(0, dynaUser);
                mAdapter.notifyDataSetChanged();
            }else {
                mListModelBaseView.exec(true);
            }
        }else if (DELETEACTION.equals(action)){
            mListModelBaseView.exec(true);
        }
    }
}
