/*
 * Shows one company's record across four pager pages, choosing where the record comes from by
 * which intent extra is set. A phone number triggers a lookup by phone. A serialized model is
 * shown directly with no request. A company code triggers a lookup by code, sent along with the
 * current user's phone. initData tests these in that order, so a phone number takes precedence
 * over a model, which takes precedence over a code. The title's right-hand text opens the editor
 * with the last model received.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MainPagerAdapter;
import com.elmebex.zhilubaby.bean.CompanyRecordInfoModel;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.EventBusVideoSuperPlayer;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.fragment.EnterpriseArchivesBasicFragment;
import com.elmebex.zhilubaby.ui.fragment.EnterpriseArchivesCommentFragment;
import com.elmebex.zhilubaby.ui.fragment.EnterpriseArchivesPositionFragment;
import com.elmebex.zhilubaby.ui.fragment.EnterpriseArchivesVcrFragment;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.widget.IndicatorTabs;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Company record screen with four tabs. Tab pages get the model through EventBus posts of
 * CompanyRecordInfoModel. The latest model is also kept in data for the edit action, and in
 * cachedata for pages that register after it was posted.
 */
public class EnterpriseArchivesActivity extends FragmentActivity {
    private static final String TAG = EnterpriseArchivesActivity.class.getSimpleName();
    private Context mContext;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private MainPagerAdapter mAdapter;
    private ViewPager mViewpager;
    private TitleLayout6 tl_title;
    private IndicatorTabs indicator_tabs;
    private TextView tv_publish;
    private LoadDialog loadingDialog;
    /**
     * Index of the selected page, updated in onPageSelected; it starts at 0, so the first tab
     * ("简介") is selected initially.
     */
    private int mCurrent = 0;
    /**
     * Holds -1 when the intent carries no "fromto" extra; only the phone-number overload of
     * actionStart sets it.
     */
    private int fromto = -1;
    public CompanyRecordInfoModel cachedata;
    /**
     * Set by onEvent from any non-null model posted on the default bus, including this activity's
     * own posts, and by onSuccess; the edit action and onResume read it.
     */
    private CompanyRecordInfoModel data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initData, so the post of the cached model in initData comes
        // back through onEvent. That is the only path that fills data in the cached branch.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are read only in onCreate, so a screen brought to the front for another company
        // is made again with the new intent.
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers CompanyRecordInfoModel posts to this public onEvent method by its name. A
     * null model is ignored and the previous value kept.
     */
    public void onEvent(CompanyRecordInfoModel companyRecordInfoModel) {
        if (null != companyRecordInfoModel) {
            data = companyRecordInfoModel;
        }
    }

    protected void initView() {
        setContentView(R.layout.activity_enterprise_detail);
        mContext = this;
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.setRightText(R.string.edit);
        indicator_tabs = (IndicatorTabs) findViewById(R.id.indicator_tabs);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // The dialog is shown here and dismissed on every initData path: directly in the cached
        // and not-found branches, and in the request callbacks for the phone and code branches.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
    }

    protected void initData() {
        // getLongExtra returns the default -1 when "phoneNo" is absent; the comparison below
        // unboxes the Long and compares numerically.
        Long phoneNo = getIntent().getLongExtra("phoneNo", -1);
        cachedata = (CompanyRecordInfoModel) getIntent().getSerializableExtra("data");
        String temp = getIntent().getStringExtra("companyCode");
        fromto = getIntent().getIntExtra("fromto", -1);
        if (phoneNo != -1) {
            // The number is turned into a string (12345 becomes "12345") and compared with the
            // stored user phone; on a mismatch the edit text is hidden, so only the user's own
            // record is editable.
            if (!("" + phoneNo).equals(MyApp.getUserPhone())) {
                tl_title.getRightText().setVisibility(View.GONE);
            }
            loadEnterprise(phoneNo, null);
        } else if (cachedata != null) {
            // A model passed directly is shown read-only, with the edit text hidden, and no
            // request is sent.
            tl_title.getRightText().setVisibility(View.GONE);
            tl_title.setTitle(cachedata.getCompanyName());
            EventBus.getDefault().post(cachedata);
            loadingDialog.dismiss();
        } else if( temp != null){
            // Integer.valueOf and Long.valueOf throw NumberFormatException if the code or the
            // stored user phone is not numeric.
            Integer companyCode = Integer.valueOf(temp);
            Long phone = Long.valueOf(MyApp.getUserPhone());
            loadEnterprise(phone,companyCode);
            tl_title.getRightText().setVisibility(View.GONE);
        }else {
            ToastUtil.showToast(mContext, "未找到该企业档案");
            // finish() only schedules the close: the rest of initData still runs and builds the
            // pager.
            finish();
            loadingDialog.dismiss();
        }
        fragments.add(new EnterpriseArchivesBasicFragment());
        fragments.add(new EnterpriseArchivesVcrFragment());
        fragments.add(new EnterpriseArchivesPositionFragment());
        fragments.add(new EnterpriseArchivesCommentFragment());
        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(mAdapter);
        // With four pages and a limit of 3, every page stays within range of the current one, so
        // none is destroyed while swiping.
        mViewpager.setOffscreenPageLimit(3);
        indicator_tabs.setTabsTextSize(14);
        indicator_tabs.setTabs(new String[]{"简介", "企业VCR", "相关职位", "评论"}, mViewpager);
        indicator_tabs.setSelectedItem(mCurrent);

    }

    /**
     * Posts the lookup and, on success, shares the result with the title, the pages and both model
     * fields.
     */
    private void loadEnterprise(Long phoneNo, Integer companyCode) {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        // A null phoneNo falls back to the current user's phone; both callers in this class pass a
        // non-null value.
        if (phoneNo == null) {
            paramters.put("phoneNo", MyApp.getUserPhone());
        } else {
            paramters.put("phoneNo", String.valueOf(phoneNo));
        }
        String uri = "https://app.service.example/com.elmebex.uba.webapp/record/company/findRecordInfoByPhone";
        // A code switches the request to the lookup-by-code endpoint; phoneNo is still sent with
        // it.
        if (companyCode != null){
            paramters.put("companyCode",""+companyCode );
            uri = "https://app.service.example/com.elmebex.uba.webapp/record/company/findRecordInfoByCode";
        }
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, uri, paramters,
                new ObjectCallback<CompanyRecordInfoModel>(new TypeToken<CompanyRecordInfoModel>() {
                }.getType()) {
                    @Override
                    public void onSuccess(CompanyRecordInfoModel data) {
                        if (data != null) {
                            if (data.getCompanyName() != null) {
                                tl_title.setTitle(data.getCompanyName());
                            }
                            // Subscribers, including this activity's onEvent, receive the model
                            // before the two fields are assigned here.
                            EventBus.getDefault().post(data);
                            EnterpriseArchivesActivity.this.data = data;
                            cachedata = data;
                        }
                        // The dialog closes on success even when the response is null; in that
                        // case the title and the fields keep their previous values.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        ToastUtil.showToast(mContext, "加载失败");
                        loadingDialog.dismiss();
                    }
                });
    }

    protected void initListener() {
        tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {
            @Override
            public void onRightTextClick(TextView tv_right) {
                // Passes whatever model was last received, or null if none has arrived yet.
                EditEnterpriseActivity.actionStart(mContext, data);
            }
        });
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // An EventBusVideoSuperPlayer event is posted on every page change, before the
                // indicator is updated.
                EventBus.getDefault().post(new EventBusVideoSuperPlayer());
                mCurrent = position;
                indicator_tabs.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator_tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator_tabs.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (data != null) {
            // Re-posts the latest model on each resume. In the cached branch data is already set
            // by the first resume; in the load branches it stays null until the response arrives.
            EventBus.getDefault().post(data);
        }
    }

    /**
     * Starts the screen for a phone number and also stores fromto; initData reads fromto but this
     * class does not act on it.
     */
    public static void actionStart(Context context, Long phoneNo, int fromto) {
        Intent intent = new Intent(context, EnterpriseArchivesActivity.class);
        intent.putExtra("phoneNo", phoneNo);
        intent.putExtra("fromto", fromto);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, Long phoneNo) {
        Intent intent = new Intent(context, EnterpriseArchivesActivity.class);
        intent.putExtra("phoneNo", phoneNo);
        context.startActivity(intent);
    }

    /**
     * Copies the listed fields into a new model so it can travel as the serializable "data" extra;
     * fields not copied keep the model's defaults. With no phone extra, initData shows it
     * directly.
     */
    public static void actionStart(Context context, EnterpriseArchivesCreateEntity cacheData) {
        CompanyRecordInfoModel data = new CompanyRecordInfoModel();
        data.setCompanyHeadPic(cacheData.getCompanyHeadPic());
        data.setCompanyName(cacheData.getCompanyName());
        data.setCompanySize(cacheData.getCompanySize());
        data.setCompanyNatureName(cacheData.getCompanyNatureName());
        data.setCompanyCapital(cacheData.getCompanyCapital());
        data.setCompanyDate(cacheData.getCompanyDate());
        data.setIndustryName(cacheData.getIndustryName());
        data.setRecruitmentArea(cacheData.getRecruitmentArea());
        data.setWebAddress(cacheData.getWebAddress());
        data.setCompanySpirit(cacheData.getCompanySpirit());
        data.setSummary(cacheData.getSummary());
        data.setVcrUrl(cacheData.getVcrUrl());
        data.setVcrPicUrl(cacheData.getVcrPicUrl());
        data.setVcrContent(cacheData.getVcrContent());
        Intent intent = new Intent(context, EnterpriseArchivesActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);

    }

    public static void actionStart(Context context, String companyCode) {
        Intent intent = new Intent(context, EnterpriseArchivesActivity.class);
        // An existing instance in the task is moved to the front instead of a new one being
        // created; onNewIntent then makes it again with these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("companyCode", companyCode);
        context.startActivity(intent);
    }
}
