/*
 * Lists a company's positions. The fragment registers on the greenrobot EventBus in initData, and
 * each posted CompanyRecordInfoModel brings a new CompanyRecordJobAdapter, built from the model's
 * job list and phone number, onto the list view. onDestroy unregisters it.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.CompanyRecordJobAdapter;
import com.elmebex.zhilubaby.bean.CompanyRecordInfoModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 企业档案: the company's positions (the record's companyRecordJobModels).
 */
public class EnterpriseArchivesPositionFragment extends BaseFragment {

    private ListView lv_list;
    private CompanyRecordJobAdapter companyRecordJobAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_achives_position, null);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        return view;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processClick(View v) {
    }

    public void onEvent(CompanyRecordInfoModel companyRecordInfoModel) {
        // A fresh adapter is made for each event, so the latest posted record replaces whatever
        // was shown; the phone number is handed over as text.
        companyRecordJobAdapter = new CompanyRecordJobAdapter(mContext, companyRecordInfoModel.getCompanyRecordJobModels(),
                String.valueOf(companyRecordInfoModel.getPhoneNo()));
        // onEvent is called on the posting thread, so touching the list view here needs the model
        // posted from the main thread.
        lv_list.setAdapter(companyRecordJobAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
