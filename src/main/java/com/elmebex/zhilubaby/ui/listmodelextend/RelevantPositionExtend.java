/*
 * Adapts a job list screen: when the launching intent carries no "id" int extra the "id" request
 * parameter is dropped, and while registered on EventBus it swaps in updated TbJob objects posted
 * with "job_top_add" or "job_top_rem" so their rows redraw without a reload. Registration happens
 * in initEvent and is undone in onDestroy.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;

import com.elmebex.zhilubaby.entity.TbJob;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;

import java.util.List;

public class RelevantPositionExtend extends AbstractListModelExtend implements OnTopBarListener {
    @Override
    protected void initData() {
        super.initData();
        // -1 is the fallback getIntExtra returns when the extra is absent, so it marks "no id
        // given".
        int id = mIntent.getIntExtra("id", -1);
        if (id == -1) {
            mListModelBaseView.removeParam("id");
        }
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
    protected void initEvent() {
        super.initEvent();
        EventBus.getInstance().register(this);
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    /**
     * Finds the first row whose id has the same int value as the posted job's id, so two distinct
     * Integer objects with equal values still match. If no row matches nothing changes; a match
     * with either event name replaces that row with the posted object.
     */
    public void onEvent(String s, TbJob tbJob) {
        List<TbJob> datas = mAdapter.getDatas();
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            TbJob _tbJob = datas.get(i);
            if (_tbJob.getId().intValue() == tbJob.getId().intValue()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (s.equals("job_top_add")) {

                datas.set(index, tbJob);
            } else if (s.equals("job_top_rem")) {
                datas.set(index, tbJob);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
