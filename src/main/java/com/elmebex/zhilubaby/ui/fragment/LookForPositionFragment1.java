/*
 * Builds a job-search filter form. initData loads option groups from a bundled JSON resource, and
 * processClick opens a picker or a selection screen for each filter row. The two onEvent handlers
 * fill in industry and area when those objects are posted on the default EventBus. Each picked
 * value lives as the tag of its TextView, so the views themselves hold the form state. Tapping the
 * title bar's right text makes bindParamter turn those tags and the search text into a string map,
 * which goes in a SerializableMap to LookForPositionFragment2 and replaces this fragment on the
 * back stack.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.bean.SerializableMap;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.ui.activity.SelectCityActivity;
import com.elmebex.zhilubaby.ui.activity.SelectIndustryActivity;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.CustomPopWindow2;
import com.elmebex.zhilubaby.widget.CustomPopWindow4;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookForPositionFragment1 extends BaseFragment {

    private static final String TAG = "LookForTalentFragment1";
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_look_for_position, null);
        // The isRegistered guard keeps a second register call for the same instance from throwing
        // in EventBus if initView runs again, for example when the view is rebuilt after a
        // back-stack pop, because unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        // The title bar belongs to the host activity, not to this fragment's layout. It is looked
        // up through the activity and is shared with LookForPositionFragment2, which hides its
        // right text.
        tl_title = (TitleLayout6) ((Activity) mContext).findViewById(R.id.tl_title);
        tl_title.setRightText("确定");


        ll_select_enterprise_scale = (LinearLayout) view.findViewById(R.id.ll_select_enterprise_scale);
        ll_select_enterprise_nature = (LinearLayout) view.findViewById(R.id.ll_select_enterprise_nature);
        ll_select_registered_capital = (LinearLayout) view.findViewById(R.id.ll_select_registered_capital);
        ll_select_enterprise_age = (LinearLayout) view.findViewById(R.id.ll_select_enterprise_age);
        ll_select_industry_involved = (LinearLayout) view.findViewById(R.id.ll_select_industry_involved);
        ll_select_recruitment_area = (LinearLayout) view.findViewById(R.id.ll_select_recruitment_area);
        ll_select_salary = (LinearLayout) view.findViewById(R.id.ll_select_salary);
        ll_select_is_vip = (LinearLayout) view.findViewById(R.id.ll_select_is_vip);
        ll_select_way_to_work = (LinearLayout) view.findViewById(R.id.ll_select_way_to_work);

        tv_enterprise_scale = (TextView) view.findViewById(R.id.tv_enterprise_scale);
        tv_enterprise_nature = (TextView) view.findViewById(R.id.tv_enterprise_nature);
        tv_registered_capital = (TextView) view.findViewById(R.id.tv_registered_capital);
        tv_enterprise_age = (TextView) view.findViewById(R.id.tv_enterprise_age);
        tv_industry_involved = (TextView) view.findViewById(R.id.tv_industry_involved);
        tv_recruitment_area = (TextView) view.findViewById(R.id.tv_recruitment_area);
        tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        tv_is_vip = (TextView) view.findViewById(R.id.tv_is_vip);
        tv_way_to_work = (TextView) view.findViewById(R.id.tv_way_to_work);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        edit_search = (EditText) view.findViewById(R.id.et_search);
        return view;
    }

    @Override
    protected void initListener() {
        // The OK button is wired but made invisible; the title bar's right text is the visible
        // trigger, and both run the same bind-and-navigate steps.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setVisibility(View.INVISIBLE);
        ll_select_enterprise_scale.setOnClickListener(this);
        ll_select_enterprise_nature.setOnClickListener(this);
        ll_select_registered_capital.setOnClickListener(this);
        ll_select_enterprise_age.setOnClickListener(this);
        ll_select_industry_involved.setOnClickListener(this);
        ll_select_recruitment_area.setOnClickListener(this);
        ll_select_salary.setOnClickListener(this);
        ll_select_is_vip.setOnClickListener(this);
        ll_select_way_to_work.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {
            @Override
            public void onRightTextClick(TextView tv_right) {
                // bindParamter must run first so paramters reflects the current form; the map is
                // then wrapped in a SerializableMap so it can travel in the Bundle.
                bindParamter();
                LookForPositionFragment2 fragment = new LookForPositionFragment2();
                Bundle bundle = new Bundle();
                SerializableMap map = new SerializableMap();
                map.setMap(paramters);
                bundle.putSerializable("serializableMap", map);
                fragment.setArguments(bundle);
                FragmentManager fmg = ((FragmentActivity) mContext).getSupportFragmentManager() ;
                FragmentTransaction ft = fmg.beginTransaction();
                ft.replace(R.id.fl_container, fragment);
                // addToBackStack lets Back return to this same fragment instance, with its fields
                // and option lists intact, instead of a new form.
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the right text that LookForPositionFragment2 sets to GONE on the shared title
        // bar, so it reappears when Back returns here.
        tl_title.getRightText().setVisibility(View.VISIBLE);
    }

    ArrayList<String> mItemList = new ArrayList<String>();



    //====================================================================================================
    private List<DataBase> mEnterpriseScaleDataBases, mEnterpriseNatureDataBases, mRegisterCapitalDataBases, workWayDataBases, salaryDataBases, companyAge;
    /**
     * The option lists above stay null if base data fails to load, and processClick then ignores
     * taps on their rows. isVip is built in initData with three fixed entries whose positions 0,
     * 1, 2 carry codes "2", "1", "0".
     */
    private List<DataBase> isVip;
    //====================================================================================================

    private TitleLayout6 tl_title;
    private LinearLayout ll_select_enterprise_scale, ll_select_enterprise_nature, ll_select_registered_capital,
            ll_select_enterprise_age, ll_select_industry_involved, ll_select_recruitment_area, ll_select_salary,
            ll_select_way_to_work, ll_select_is_vip;

    /**
     * A null tag on any of these TextViews means that filter is unset, and bindParamter then puts
     * null for its key.
     */
    private TextView tv_enterprise_scale, tv_enterprise_nature, tv_registered_capital, tv_enterprise_age,
            tv_industry_involved, tv_recruitment_area, tv_salary, tv_way_to_work, tv_is_vip, tvDelete;

    private EditText edit_search;
    private View view;

    @Override
    protected void initData() {

        // Reads the whole raw resource as one string and takes its "responseBody" array of groups,
        // each with a code and an item list. A JsonSyntaxException while mapping to DataBase is
        // only printed, which leaves mDataBases null so the else branch shows a toast.
        InputStream in = getResources().openRawResource(R.raw.database);
        String str = StreamUtil.readStreamAsStr(in);
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(str);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonArray dataJsonArray = jsonObject.getAsJsonArray("responseBody");
        try {
            mDataBases = new Gson().fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // For three groups the first item is dropped after copying. remove(0) needs each of those
        // codes to be present with at least one item, or it throws IndexOutOfBoundsException.
        // initDataByCode returns new lists, so the removal leaves mDataBases untouched.
        if ((mDataBases != null) && (!mDataBases.isEmpty())) {
            mEnterpriseScaleDataBases = initDataByCode("1016");
            mEnterpriseScaleDataBases.remove(0);
            mEnterpriseNatureDataBases = initDataByCode("1006");
            mEnterpriseNatureDataBases.remove(0);
            mRegisterCapitalDataBases = initDataByCode("1007");
            mRegisterCapitalDataBases.remove(0);
            workWayDataBases = initDataByCode("1010");
            salaryDataBases = initDataByCode("1009");
            companyAge = initDataByCode("1008");
            // The member-status options are built here in code rather than read from the resource.
            isVip = new ArrayList<>();
            DataBase dataBase = new DataBase();
            dataBase.setName("不限");
            dataBase.setCode("2");
            isVip.add(dataBase);
            DataBase dataBase1 = new DataBase();
            dataBase1.setName("是");
            dataBase1.setCode("1");
            isVip.add(dataBase1);
            DataBase dataBase2 = new DataBase();
            dataBase2.setName("否");
            dataBase2.setCode("0");
            isVip.add(dataBase2);
        } else {
            ToastUtil.showToast(mContext, "初始化基础数据失败！");
        }
    }

    private List<DataBase> mDataBases;
    /**
     * Returns a fresh list with the items of the first group whose code equals the argument,
     * stopping at that match. An unknown code gives an empty list; empty base data also shows a
     * toast. code must not be null, since equals is called on it.
     */
    public List<DataBase> initDataByCode(String code) {
        List<DataBase> mDataBases1 = new ArrayList<>();
        if ((mDataBases != null) && (!mDataBases.isEmpty())) {
            for (DataBase mDataBase : mDataBases) {
                if (code.equals(mDataBase.getCode())) {
                    mDataBases1.addAll(mDataBase.getItemes());
                    break;
                }
            }
        } else {
            ToastUtil.showToast(mContext, "获取基础数据出错！");
        }
        return mDataBases1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than with the view keeps the subscription for the fragment's
        // whole life, matching the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }

    private DataBase mPopData;

    @Override
    protected void processClick(View v) {
        // A popup row does nothing when its option list is null or empty. Scale, nature, capital,
        // age and salary use CustomPopWindow2, and bindParamter turns their tags into strings with
        // + "". Member status and work mode use CustomPopWindow4, and bindParamter casts their
        // tags to an Integer index into the same list passed here.
        switch (v.getId()) {
            case R.id.ll_select_enterprise_scale://poplist
                if ((mEnterpriseScaleDataBases == null) || (mEnterpriseScaleDataBases.isEmpty())) {
                    return;
                }
                CustomPopWindow2 customPopWindow5 = new CustomPopWindow2(getActivity(), mEnterpriseScaleDataBases,
                        "企业规模", tv_enterprise_scale, null, "1016");
                customPopWindow5.show();
                break;
            case R.id.ll_select_enterprise_nature://poplist
                if ((mEnterpriseNatureDataBases == null) || (mEnterpriseNatureDataBases.isEmpty())) {
                    return;
                }
                CustomPopWindow2 customPopWindow3 = new CustomPopWindow2(getActivity(), mEnterpriseNatureDataBases,
                        "企业性质", tv_enterprise_nature, null, "1006");
                customPopWindow3.show();
                break;
            case R.id.ll_select_registered_capital://poplist
                if ((mRegisterCapitalDataBases == null) || (mRegisterCapitalDataBases.isEmpty())) {
                    return;
                }
                CustomPopWindow2 customPopWindow4 = new CustomPopWindow2(getActivity(), mRegisterCapitalDataBases,
                        "注册资本", tv_registered_capital, null, "1007");
                customPopWindow4.show();

                break;
            case R.id.ll_select_enterprise_age://poplist
                if ((companyAge == null) || (companyAge.isEmpty())) {
                    return;
                }
                CustomPopWindow2 customPopWindow7 = new CustomPopWindow2(getActivity(), companyAge,
                        "企业年龄", tv_enterprise_age, null, "1008");
                customPopWindow7.show();
                break;
            case R.id.ll_select_industry_involved://选择行业
                // Industry and area are picked in separate activities; this fragment receives the
                // picks in the onEvent handlers below.
                SelectIndustryActivity.actionStart(mContext);
                break;
            case R.id.ll_select_recruitment_area://选择地区
                SelectCityActivity.actionStart(mContext);
                break;
            case R.id.ll_select_salary://poplist
                if ((salaryDataBases == null) || (salaryDataBases.isEmpty())) {
                    return;
                }
                CustomPopWindow2 customPopWindow1 = new CustomPopWindow2(getActivity(), salaryDataBases,
                        "薪资", tv_salary, null, "1009");
                customPopWindow1.show();
                break;
            case R.id.ll_select_is_vip://poplist
                if ((isVip == null) || (isVip.isEmpty())) {
                    return;
                }
                CustomPopWindow4 customPopWindow2 = new CustomPopWindow4(getActivity(), isVip,
                        "是否会员", tv_is_vip, null, "1011");
                customPopWindow2.show();
                break;
            case R.id.ll_select_way_to_work://poplist
                if ((workWayDataBases == null) || (workWayDataBases.isEmpty())) {
                    return;
                }
                CustomPopWindow4 customPopWindow = new CustomPopWindow4(getActivity(), workWayDataBases,
                        "工作方式", tv_way_to_work, null, "1010");
                customPopWindow.show();
                break;
            case R.id.btn_ok:
                // Same steps as the right-text listener in initListener; a change to one should be
                // made to both.
                bindParamter();
                LookForPositionFragment2 fragment = new LookForPositionFragment2();
                Bundle bundle = new Bundle();
                SerializableMap map = new SerializableMap();
                map.setMap(paramters);
                bundle.putSerializable("serializableMap", map);
                fragment.setArguments(bundle);
                FragmentManager fmg = ((FragmentActivity) mContext).getSupportFragmentManager() ;
                FragmentTransaction ft = fmg.beginTransaction();
                ft.replace(R.id.fl_container, fragment);
                ft.addToBackStack(null);
                ft.commit();
                break;
        }
    }

    /**
     * EventBus delivers a posted Industry here by the onEvent method name. The tag is stored as a
     * String (the code plus ""), which bindParamter casts back to String.
     */
    public void onEvent(Industry industry) {
        tv_industry_involved.setText(industry.getIndustryName());
        tv_industry_involved.setTextColor(mContext.getResources().getColor(R.color.indicator_color));
        tv_industry_involved.setTag(industry.getIndustryCode() + "");
    }

    public void onEvent(City1 city) {
        tv_recruitment_area.setText(city.getName());
        tv_recruitment_area.setTextColor(mContext.getResources().getColor(R.color.indicator_color));
        // The city code is stored as the tag unconverted, and bindParamter casts it to Integer.
        // getCityCode must therefore yield an Integer or that cast throws ClassCastException.
        tv_recruitment_area.setTag(city.getCityCode());
    }

    private Map<String, String> paramters;
    private void bindParamter() {
        // paramters is rebuilt on each call, and all ten keys are put even when unset, so a
        // missing filter is an explicit null rather than an absent key.
        paramters = new HashMap<>();
        //搜索关键字
        String jobTitle = edit_search.getText().toString();
        // Blank input becomes null, but non-blank text is kept untrimmed: "  " gives null, while "
        // nurse " stays " nurse ".
        if (jobTitle.trim().length() == 0) {
            jobTitle = null;
        }
        paramters.put("jobTitle", jobTitle);
        //企业规模
        if (tv_enterprise_scale.getTag() != null) {
            paramters.put("companyScaleId", tv_enterprise_scale.getTag() + "");
        } else {
            paramters.put("companyScaleId", null);
        }
        //企业性质
        if (tv_enterprise_nature.getTag() != null) {
            paramters.put("companyNatureId", tv_enterprise_nature.getTag() + "");
        } else {
            paramters.put("companyNatureId", null);
        }
        //企业注册资金
        if (tv_registered_capital.getTag() != null) {
            paramters.put("companyCapitalId", tv_registered_capital.getTag() + "");
        } else {
            paramters.put("companyCapitalId", null);
        }
        //企业年龄
        if (tv_enterprise_age.getTag() != null) {
            paramters.put("companyAgeId", tv_enterprise_age.getTag() + "");
        } else {
            paramters.put("companyAgeId", null);
        }
        //行业
        if (tv_industry_involved.getTag() != null) {
            String tag = (String) tv_industry_involved.getTag();
            paramters.put("industryId", tag);
        } else {
            paramters.put("industryId", null);
        }
        //地区
        if (tv_recruitment_area.getTag() != null) {
            Integer position = (Integer) tv_recruitment_area.getTag();
            paramters.put("regionId", position + "");
        } else {
            paramters.put("regionId", null);
        }
        //薪资
        if (tv_salary.getTag() != null) {
            paramters.put("salaryCode", tv_salary.getTag() + "");
        } else {
            paramters.put("salaryCode", null);
        }
        //是否会员
        if (tv_is_vip.getTag() != null) {
            int isVipPosition = (Integer) tv_is_vip.getTag();
            // The tag is a position in isVip: position 1 yields code "1", and position 0 ("不限")
            // yields "2".
            paramters.put("isVip", isVip.get(isVipPosition).getCode() + "");
        } else {
            paramters.put("isVip", null);
        }
        //工作方式
        if (tv_way_to_work.getTag() != null) {
            int workTpyePosition = (Integer) tv_way_to_work.getTag();
            // Also an index, into workWayDataBases. That list keeps its first item, unlike the
            // three lists trimmed in initData.
            paramters.put("workType", workWayDataBases.get(workTpyePosition).getCode() + "");
        } else {
            paramters.put("workType", null);
        }
        // serializeNulls keeps null entries in the logged JSON, so every key shows up.
        LogUtil.e(TAG, new GsonBuilder().serializeNulls().create().toJson(paramters));
    }
}
