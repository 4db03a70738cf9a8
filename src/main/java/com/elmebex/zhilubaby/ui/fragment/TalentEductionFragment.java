/*
 * Splits a resume's experience entries into an education list and a work list. The fragment is
 * registered on the bus only between onStart and onStop, so a UserRecordInfoModel posted while it
 * is stopped is not delivered here. onEvent uses the two list views cached by initView.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.UserRecordExpModelAdapter;
import com.elmebex.zhilubaby.bean.UserRecordExpModel;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.widget.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才详情
 *
 */
public class TalentEductionFragment extends BaseFragment {

    private static final String TAG = TalentEductionFragment.class.getSimpleName();

    private NoScrollListView lv_eduction;

    private NoScrollListView lv_work;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

        List<UserRecordExpModel> expModels = userRecordInfoModel.getUserRecordExps();

        // A null or empty list leaves whatever adapters were set before.
        if (expModels != null && !expModels.isEmpty()) {

            List<UserRecordExpModel> workExpModels = new ArrayList<>();
            List<UserRecordExpModel> eductionExpModels = new ArrayList<>();

            for (UserRecordExpModel exp : expModels) {
                // Type 0 goes to education and any other type to work, e.g. types 0, 1, 0 give two
                // education rows and one work row.
                if (exp.getExpType() == 0) {
                    eductionExpModels.add(exp);
                } else {
                    workExpModels.add(exp);
                }
            }

            // Fresh adapters are built on each event, so the new data replaces the old rather than
            // merging with it.
            UserRecordExpModelAdapter workAdapter = new UserRecordExpModelAdapter(mContext, workExpModels);
            UserRecordExpModelAdapter eductionAdapter = new UserRecordExpModelAdapter(mContext, eductionExpModels);
            lv_work.setAdapter(workAdapter);
            lv_eduction.setAdapter(eductionAdapter);
            
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_talent_eduction, null); // 教育经历
        lv_eduction = (NoScrollListView) view.findViewById(R.id.lv_eduction); // 教育经历
        lv_work = (NoScrollListView) view.findViewById(R.id.lv_work); // 职业经历

        return view;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

}
