/*
 * Keeps a store's job list in step with job changes posted through the EventBus. initActivity
 * registers this object on the bus, routes top-bar clicks to this listener and injects views.
 * onEvent swaps a changed job into the adapter's list by id. onDestroy unregisters, which pairs
 * with the registration made in initActivity.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.List;

/**
 * 功能描述：店铺
 */
public class Store_Extend extends AbstractListModelExtend implements OnTopBarListener{

    private MyTopBarView mTopBarView;
    
    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);
        // This registration is what lets the bus deliver onEvent calls here; it must be undone in
        // onDestroy.
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick().initTagView(mListModelBaseView);
    }
    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }
    @Override
    public void onRightIconClick(View v) {
    }
    @Override
    public void onCenterLayoutClick(View v) {
    }
    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }
    /**
     * Scans the adapter's list for the first job whose integer id equals the event's job id. For
     * both "job_top_add" and "job_top_rem", the incoming object replaces the old one at that
     * index. Example: ids [3, 7, 9] and an event for id 7 give index 1, so element 1 is replaced
     * and the adapter is refreshed. An unknown id leaves the list untouched and skips the refresh;
     * any other action string still refreshes but changes nothing.
     */
    public void onEvent(String action, TbJob tbJob) {
        int index = -1;
        List<TbJob> datas = (List<TbJob>) mAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            TbJob _tbJob = datas.get(i);
            // Comparing intValue() tests numeric equality rather than Integer identity; both ids
            // must be non-null.
            if(_tbJob.getId().intValue() == tbJob.getId().intValue()) {
                index = i;
                break;
            }
        }
        if(index != -1) {
            if(action.equals("job_top_add")) {
                datas.set(index, tbJob);
            } else if(action.equals("job_top_rem")) {
                datas.set(index, tbJob);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
