/*
 * Shows a resume's skill description, taken from each UserRecordInfoModel posted on the greenrobot
 * EventBus while the fragment is started.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 人才详情: 技能描述 (the resume's skillsDepict).
 */
public class TalentSkillFragment extends BaseFragment {

    private TextView tv_skills_depict;

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a model posted while the fragment is
        // stopped is not delivered and the text keeps its last value.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {
        // tv_skills_depict comes from initView, which must have run before an event arrives.
        tv_skills_depict.setText(userRecordInfoModel.getSkillsDepict());
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talent_skill, null);
        tv_skills_depict = (TextView) view.findViewById(R.id.tv_skills_depict);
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
