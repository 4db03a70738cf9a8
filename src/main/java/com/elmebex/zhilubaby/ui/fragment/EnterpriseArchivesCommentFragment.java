/*
 * Shows a company record's star rating and the comments whose msgType is 2, and lets the user open
 * the comment screen for that company. The record comes either from the host activity's cachedata,
 * replayed in initData, or from a posted CompanyRecordInfoModel event; isLoad makes only the first
 * one count. A posted CompanyRecordCommentModel is appended to the same list the adapter shows.
 * phoneNo and companyCode, copied from the record, decide what a tap on the comment text does.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.EnterpriseAchivesCommentAdapter;
import com.elmebex.zhilubaby.bean.CompanyRecordCommentModel;
import com.elmebex.zhilubaby.bean.CompanyRecordInfoModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.CommentCompanyActivity;
import com.elmebex.zhilubaby.ui.activity.EnterpriseArchivesActivity;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业档案
 */
public class EnterpriseArchivesCommentFragment extends BaseFragment {

    private static final String TAG = EnterpriseArchivesCommentFragment.class.getSimpleName();
    private RatingBar rb_star_level;
    private TextView tv_comment;
    private NoScrollListView lv_list;

    private EnterpriseAchivesCommentAdapter enterpriseAchivesCommentAdapter;

    /**
     * Set by the first applied record, so a replayed cachedata followed by the same record
     * arriving as an event does not fill the comment list twice.
     */
    private boolean isLoad;
    /**
     * Stays -1 until a record is applied, and a tap before that passes -1 to
     * CommentCompanyActivity.
     */
    private Integer companyCode=-1;
    private List<CompanyRecordCommentModel> companyRecordCommentModels = new ArrayList<>();

    private Long phoneNo;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public static EnterpriseArchivesCommentFragment newInstance(Bundle args) {
        EnterpriseArchivesCommentFragment enterpriseArchivesCommentFragment = new EnterpriseArchivesCommentFragment();
        enterpriseArchivesCommentFragment.setArguments(args);
        return enterpriseArchivesCommentFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_enterprise_achives_comment, null);

        rb_star_level = (RatingBar) view.findViewById(R.id.rb_star_level);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        lv_list = (NoScrollListView) view.findViewById(R.id.lv_list);

        return view;
    }

    @Override
    protected void initListener() {

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // User type 0 may not comment at all. Otherwise the owner's phoneNo, as its
                // decimal string, is compared with the logged-in phone. While phoneNo is still
                // null (no record yet), the self check is skipped.
                if (MyApp.getUserType() == 0) {
                    UIHelper.toast(mContext, "请创建企业档案或个人简历");
                } else {
                    if (phoneNo != null && String.valueOf(phoneNo).equals(MyApp.getUserPhone())) {
                        UIHelper.toast(mContext, "不能评价自己发布的企业");
                    } else {
                        CommentCompanyActivity.actionStart(mContext, companyCode);
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {

        // Registered here and unregistered in onDestroy. Events posted before this call do not
        // reach this registration, so the record the host already holds is replayed below, as the
        // other pages do.
        EventBus.getDefault().register(this);

        enterpriseAchivesCommentAdapter = new EnterpriseAchivesCommentAdapter(mContext, companyRecordCommentModels);
        lv_list.setAdapter(enterpriseAchivesCommentAdapter);
        // The host must be an EnterpriseArchivesActivity, or the cast throws ClassCastException.
        if (((EnterpriseArchivesActivity) getActivity()).cachedata != null) {
            onEvent(((EnterpriseArchivesActivity) getActivity()).cachedata);
        }
    }

    @Override
    protected void processClick(View v) {

    }


    public void onEvent(CompanyRecordInfoModel companyRecordInfoModel) {

        if (!isLoad) {

            isLoad = true;
            phoneNo = companyRecordInfoModel.getPhoneNo();

            // A null star level leaves the RatingBar at its inflated rating.
            if (companyRecordInfoModel.getStarLevel() != null) {
                rb_star_level.setRating(companyRecordInfoModel.getStarLevel());
            }
            companyCode = companyRecordInfoModel.getCompanyCode();
            if (companyRecordInfoModel.getCompanyRecordCommentModels() != null && !companyRecordInfoModel.getCompanyRecordCommentModels().isEmpty()) {

                List<CompanyRecordCommentModel> recordCommentModels = companyRecordInfoModel.getCompanyRecordCommentModels();
                for (CompanyRecordCommentModel c : recordCommentModels) {
                    // Only type 2 entries are kept. For example, five comments typed 1, 2, 2, 3, 2
                    // give three rows.
                    if (c.getMsgType() == 2) {
                        companyRecordCommentModels.add(c);
                    }
                }
                enterpriseAchivesCommentAdapter.update(companyRecordCommentModels);
            }
        }
    }

    /**
     * Runs regardless of isLoad and without the msgType filter. The new comment goes to the end of
     * the list the adapter already shows.
     */
    public void onEvent(CompanyRecordCommentModel companyRecordCommentModel) {


        if (companyRecordCommentModels == null) {
            companyRecordCommentModels = new ArrayList<>();
        }
        companyRecordCommentModels.add(companyRecordCommentModel);
        enterpriseAchivesCommentAdapter.update(companyRecordCommentModels);
    }
}
