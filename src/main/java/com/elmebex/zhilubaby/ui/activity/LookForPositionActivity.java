/*
 * Builds and sends a job search from a set of filter rows. initData reads a bundled JSON
 * dictionary, splits out one option list per code, and restores the labels last shown on each row.
 * Seven select methods open a CustomPopWindow2 over their list. Industry and region open other
 * activities and return through EventBus onEvent, which sets the row's label, colour and tag and
 * caches the choice in a UserRecord. processClick sends the search text and every row's tag as one
 * GET request, and onDestroy saves the row labels. The preference helpers switch the static
 * SPUtil.SHARE_PREFS_NAME and then set it back to "config".
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.SPUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseAnimActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.CustomPopWindow2;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookForPositionActivity extends BaseAnimActivity {

    private static final String  TAG    = "LookForPositionActivity";
    ArrayList<String>      mItemList = new ArrayList<>();
    private DataBase                mPopData;
    /**
     * The full dictionary parsed from the raw resource; the per-code lists below are all taken
     * from it by initDataByCode.
     */
    private List<DataBase>          mDataBases;
    private List<DataBase>          mEnterpriseScaleDataBases;
    private List<DataBase>          mEnterpriseNatureDataBases;
    private List<DataBase>          mRegisterCapitalDataBases;
    private List<DataBase>          workWayDataBases;
    private List<DataBase>          salaryDataBases;
    private List<DataBase>          isVip;
    private List<DataBase>          companyAge;


    private LinearLayout      ll_select_enterprise_scale;
    private LinearLayout      ll_select_enterprise_nature;
    private LinearLayout      ll_select_registered_capital;
    private LinearLayout      ll_select_enterprise_age;
    private LinearLayout      ll_select_industry_involved;
    private LinearLayout      ll_select_recruitment_area;
    private LinearLayout      ll_select_salary;
    private LinearLayout      ll_select_is_vip;
    private LinearLayout      ll_select_way_to_work;
    private TextView                tv_enterprise_scale;
    private TextView                tv_enterprise_nature;
    private TextView                tv_registered_capital;
    private TextView                tv_enterprise_age;
    private TextView                tv_industry_involved;
    private TextView                tv_recruitment_area;
    private TextView                tv_salary;
    private TextView                tv_is_vip;
    private TextView                tv_way_to_work;
    private EditText                edit_search;
    private Button                  btn_ok;
    private TitleLayout3            tl_title;
    private Context                 mContext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_look_for_position);
        // Registered here and unregistered in onDestroy, so the onEvent methods only receive
        // events while this screen exists.
        EventBus.getDefault().register(this);
        // Set before initData runs, because the failure toasts in initData and initDataByCode use
        // it.
        mContext = this;
        tl_title = (TitleLayout3)findViewById(R.id.tl_title);
        tl_title.setTitle("找职位");
        ll_select_enterprise_scale = (LinearLayout)findViewById(R.id.ll_select_enterprise_scale);
        ll_select_enterprise_nature = (LinearLayout)findViewById(R.id.ll_select_enterprise_nature);
        ll_select_registered_capital = (LinearLayout)findViewById(R.id.ll_select_registered_capital);
        ll_select_enterprise_age = (LinearLayout)findViewById(R.id.ll_select_enterprise_age);
        ll_select_industry_involved = (LinearLayout)findViewById(R.id.ll_select_industry_involved);
        ll_select_recruitment_area = (LinearLayout)findViewById(R.id.ll_select_recruitment_area);
        ll_select_salary = (LinearLayout)findViewById(R.id.ll_select_salary);
        ll_select_is_vip = (LinearLayout)findViewById(R.id.ll_select_is_vip);
        ll_select_way_to_work = (LinearLayout)findViewById(R.id.ll_select_way_to_work);

        tv_enterprise_scale = (TextView)findViewById(R.id.tv_enterprise_scale);
        tv_enterprise_nature = (TextView)findViewById(R.id.tv_enterprise_nature);
        tv_registered_capital = (TextView)findViewById(R.id.tv_registered_capital);
        tv_enterprise_age = (TextView)findViewById(R.id.tv_enterprise_age);
        tv_industry_involved = (TextView)findViewById(R.id.tv_industry_involved);
        tv_recruitment_area = (TextView)findViewById(R.id.tv_recruitment_area);
        tv_salary = (TextView)findViewById(R.id.tv_salary);
        tv_is_vip = (TextView)findViewById(R.id.tv_is_vip);
        tv_way_to_work = (TextView)findViewById(R.id.tv_way_to_work);
        edit_search = (EditText)findViewById(R.id.et_search);
        btn_ok = (Button)findViewById(R.id.btn_ok);
    }

    @Override
    protected void initData() {
        // The resource is one JSON object whose "responseBody" array maps onto DataBase entries,
        // each holding a code and its list of items.
        InputStream inputStream = getResources().openRawResource(R.raw.database);
        String userJson = StreamUtil.readStreamAsStr(inputStream);
        JsonParser parser = new JsonParser();
        JsonElement parse = parser.parse(userJson);
        JsonObject asJsonObject = parse.getAsJsonObject();
        JsonArray jsonArray = asJsonObject.getAsJsonArray("responseBody");
        Gson gson = new Gson();
        // Only a JsonSyntaxException from the Gson mapping is caught; mDataBases then stays null
        // and the else branch below shows a toast and closes the screen.
        try {
            mDataBases = gson.fromJson(jsonArray, new TypeToken<List<DataBase>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (mDataBases != null && !mDataBases.isEmpty()) {
            // remove(0) drops the first item of the scale, nature and capital lists but not the
            // other four, and it needs at least one item, since an empty list throws
            // IndexOutOfBoundsException.
            mEnterpriseScaleDataBases = initDataByCode("1016"); // 得到企业规模
            mEnterpriseScaleDataBases.remove(0);
            mEnterpriseNatureDataBases = initDataByCode("1006");
            mEnterpriseNatureDataBases.remove(0);
            mRegisterCapitalDataBases = initDataByCode("1007");
            mRegisterCapitalDataBases.remove(0);
            workWayDataBases = initDataByCode("1010");
            salaryDataBases = initDataByCode("1009");
            isVip = initDataByCode("1011");
            companyAge = initDataByCode("1008");
            // Runs only after the lists are built, so the restored labels sit on a fully prepared
            // screen.
            displayUserHistoryConditionData();
        } else {
            ToastUtil.showToast(mContext, "初始化基础数据失败！");
            finish();
        }


    }

    //还原用户上一次选择的找职位条件
    private void displayUserHistoryConditionData() {
        // The file name is a shared static, so every SPUtil call between here and the reset below
        // reads from the "look_for_position" file.
        SPUtil.SHARE_PREFS_NAME = "look_for_position";
        // "不限" is shown for any key that was never saved. Only labels are restored; no tag is set,
        // so processClick sends null for such a row until it is chosen again.
        String enterprise_scale = SPUtil.getString(this, "enterprise_scale","不限");
        String enterprise_nature = SPUtil.getString(this, "enterprise_nature","不限");
        String registered_capital = SPUtil.getString(this, "registered_capital","不限");
        String enterprise_age = SPUtil.getString(this, "enterprise_age","不限");
        String industry_involved = SPUtil.getString(this, "industry_involved","不限");
        String recruitment_area = SPUtil.getString(this, "recruitment_area","不限");
        String salary = SPUtil.getString(this, "salary","不限");
        String is_vip = SPUtil.getString(this, "is_vip","不限");
        String way_to_work = SPUtil.getString(this, "way_to_work","不限");
        tv_enterprise_scale.setText(enterprise_scale);
        tv_enterprise_nature.setText(enterprise_nature);
        tv_registered_capital.setText(registered_capital);
        tv_enterprise_age.setText(enterprise_age);
        tv_industry_involved.setText(industry_involved);
        tv_recruitment_area.setText(recruitment_area);
        tv_salary.setText(salary);
        tv_is_vip.setText(is_vip);
        tv_way_to_work.setText(way_to_work);
        // Put back so later SPUtil calls do not land in this screen's file.
        SPUtil.SHARE_PREFS_NAME = "config";

    }
    //保存用户本次选择的找职位条件
    public void saveUserHistoryConditionData() {
        // Saves the visible labels only, matching what displayUserHistoryConditionData reads back.
        SPUtil.SHARE_PREFS_NAME = "look_for_position";
        SPUtil.putString(this, "enterprise_scale", tv_enterprise_scale.getText().toString());
        SPUtil.putString(this, "enterprise_nature", tv_enterprise_nature.getText().toString());
        SPUtil.putString(this, "registered_capital", tv_registered_capital.getText().toString());
        SPUtil.putString(this, "enterprise_age", tv_enterprise_age.getText().toString());
        SPUtil.putString(this, "industry_involved", tv_industry_involved.getText().toString());
        SPUtil.putString(this, "recruitment_area", tv_recruitment_area.getText().toString());
        SPUtil.putString(this, "salary", tv_salary.getText().toString());
        SPUtil.putString(this, "is_vip", tv_is_vip.getText().toString());
        SPUtil.putString(this, "way_to_work", tv_way_to_work.getText().toString());
        SPUtil.SHARE_PREFS_NAME = "config";
    }

    @Override
    protected void initListener() {
        // Only btn_ok is registered here; its clicks are handled in processClick.
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    public void selectEnterpriseScale(View v) {
        // The list is null or empty when the dictionary failed to load or the code had no items,
        // and in that case no popup opens.
        if (mEnterpriseScaleDataBases == null || mEnterpriseScaleDataBases.isEmpty()) return;
        // Passes the option list, the popup title, the TextView to fill, null, and the dictionary
        // code the list came from.
        CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                mEnterpriseScaleDataBases, "企业规模",
                tv_enterprise_scale, null ,"1016");
        customPopWindow.show();
    }

    public void selectEnterpriseNature(View v) {
        if (mEnterpriseNatureDataBases == null || mEnterpriseNatureDataBases.isEmpty())
            return;
        CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                mEnterpriseNatureDataBases, "企业性质",
                tv_enterprise_nature, null,"1006");
        customPopWindow.show();
    }

    public void selectRegisteredCapital(View v) {
        if (mRegisterCapitalDataBases == null || mRegisterCapitalDataBases.isEmpty())
            return;
        CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                mRegisterCapitalDataBases, "注册资本",
                tv_registered_capital, null,"1007");
        customPopWindow.show();
    }

    public void selectEnterpriseAge(View v) {
        if (companyAge == null || companyAge.isEmpty())
            return;
        CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                companyAge, "企业年龄",
                tv_enterprise_age, null,"1008");
        customPopWindow.show();
    }

    public void selectSalary(View v) {
        if (salaryDataBases == null || salaryDataBases.isEmpty())
            return;
        CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                salaryDataBases, "薪资",
                tv_salary, null, "1009");
        customPopWindow.show();
    }

    public void selectIsVIP(View v) {
        if (isVip == null || isVip.isEmpty())
            return;
        CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                isVip, "是否会员",
                tv_is_vip, null,"1011");
        customPopWindow.show();
    }

    public void selectWayToWork(View v) {
        if (workWayDataBases == null || workWayDataBases.isEmpty())
            return;
        CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                workWayDataBases, "工作方式",
                tv_way_to_work, null,"1010");
        customPopWindow.show();
    }

    public void selectIndustrInvolved(View v) {
        // The chosen industry comes back through onEvent(Industry), not as an activity result.
        SelectIndustryActivity.actionStart(mContext);
    }
    public void selectRecruitmentArea(View v) {
        // The chosen city comes back through onEvent(City1).
        SelectCityActivity.actionStart(mContext);
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    /**
     * Starts this screen from any Context without extra intent data.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LookForPositionActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run before the TextView fields are set to null below, or reading their text would
        // throw a NullPointerException.
        saveUserHistoryConditionData();
        EventBus.getDefault().unregister(this);
        mPopData = null;
        mDataBases = null;
        mItemList = null;
        ll_select_enterprise_scale = null;
        ll_select_enterprise_nature = null;
        ll_select_registered_capital = null;
        ll_select_enterprise_age = null;
        ll_select_industry_involved = null;
        ll_select_recruitment_area = null;
        ll_select_salary = null;
        ll_select_is_vip = null;
        tv_enterprise_scale = null;
        tv_enterprise_nature = null;
        tv_registered_capital = null;
        tv_enterprise_age = null;
        tv_industry_involved = null;
        tv_salary = null;
        tv_is_vip = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to mDetector before normal dispatch, and the return value comes from
        // normal dispatch alone.
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void processClick(View v) {
        // The request is built from the current screen state each time the button is pressed.
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        UserRecord userRecord = (UserRecord) CacheUtils.getData(mContext,"userRecord.data");
        EnterpriseArchivesCreateEntity eACE = (EnterpriseArchivesCreateEntity) CacheUtils
                .getData(mContext,"create_enterprise_archives.data");
        if (userRecord == null) userRecord = new UserRecord();
        if (eACE == null) eACE = new EnterpriseArchivesCreateEntity();
        Map<String, String> paramters = new HashMap<>();
        // Each search asks for the first page.
        paramters.put("pageNum","1");
        // An empty search box sends an empty string, not null.
        paramters.put("jobTitle", edit_search.getText().toString());
        // Each condition is the code that its choice left in the row's tag; an untouched row sends
        // null.
        paramters.put("isVip", (String) tv_is_vip.getTag());
        paramters.put("companyScaleId", (String) tv_enterprise_scale.getTag());
        paramters.put("companyNatureId", (String) tv_enterprise_nature.getTag());
        paramters.put("companyCapitalId", (String) tv_registered_capital.getTag());
        paramters.put("companyAgeId", (String) tv_enterprise_age.getTag());
        paramters.put("industryId", (String) tv_industry_involved.getTag());
        paramters.put("regionId", (String) tv_recruitment_area.getTag());
        paramters.put("salaryCode", (String) tv_salary.getTag());
        paramters.put("workType", (String) tv_way_to_work.getTag());
        // ObjectCallback is given the List<JobListModel> type through a TypeToken, so onSuccess
        // receives parsed models.
        httpUtil.sendRequest(RequestMethod.GET, "http://app.jobs.example/uba" +
                ".webapp/jobs/findJobsByParamList", paramters, new ObjectCallback<List<JobListModel>>(
                new TypeToken<List<JobListModel>>(){}.getType()) {
            @Override
            public void onSuccess(List<JobListModel> data) {
                if (data == null || data.isEmpty()) return;

            }

            @Override
            public void onFailure(String errorDesc) {
                // The failure text is shown to the user unchanged.
                ToastUtil.showToast(LookForPositionActivity.this.mContext, errorDesc);
            }
        });
    }

    @Override
    protected void showNextPage() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close animation is applied right after leaving, which is when Android reads the
        // override.
        overridePendingTransition(activityCloseEnterAnim, activityCloseExitAnim);
    }

    @Override
    protected void showPreviousPage() {
        // Same exit path and animation as the back button.
        finish();
        overridePendingTransition(activityCloseEnterAnim, activityCloseExitAnim);
    }

    //取出指定code下的全部条目
    public List<DataBase> initDataByCode(String code) {
        // Returns the items of the first entry whose code matches. It returns an empty list when
        // no entry matches, and also when the dictionary is missing, after showing a toast.
        List<DataBase> temp = new ArrayList<>();
        if (mDataBases != null && !mDataBases.isEmpty()) {
            for (DataBase mDataBase : mDataBases) {
                if (code.equals(mDataBase.getCode())) {
                    // The items are copied into a new list, so remove(0) in initData changes only
                    // the copy. For example, code "1016" with items [A, B, C] yields [A, B, C],
                    // and initData keeps [B, C] while the dictionary entry still holds three
                    // items.
                    temp.addAll(mDataBase.getItemes());
                    return temp;
                }
            }
        } else {
            ToastUtil.showToast(mContext, "获取基础数据出错！");
        }
        return temp;
    }

    /**
     * EventBus finds this handler by the onEvent name and the Industry parameter type.
     */
    public void onEvent(Industry industry) {
        // The cache key combines "lookForTalent_", the user's phone and ".data", so each phone
        // number keeps its own record, created fresh when none exists.
        UserRecord data = (UserRecord) CacheUtils.getData(this, "lookForTalent_" +
                MyApp.getUserPhone() + ".data");
        if (data == null) {
            data = new UserRecord();
        }
        tv_industry_involved.setText(industry.getIndustryName());
        tv_industry_involved.setTextColor(getResources().getColor(R.color.indicator_color));
        // Appending "" turns the code into a String, so the (String) cast on the tag in
        // processClick succeeds.
        tv_industry_involved.setTag(industry.getIndustryCode() + "");
        data.setIndustryId(industry.getIndustryCode());
        data.setIndustry(industry.getIndustryName());
        CacheUtils.setData(this, data, "lookForTalent_" +
                MyApp.getUserPhone() + ".data");
    }

    public void onEvent(City1 city) {
        UserRecord data = (UserRecord) CacheUtils.getData(this, "lookForTalent_" +
                MyApp.getUserPhone() + ".data");
        if (data == null) {
            data = new UserRecord();
        }
        tv_recruitment_area.setText(city.getName());
        tv_recruitment_area.setTextColor(getResources().getColor(R.color.indicator_color));
        // Stored as a String for the same reason; the city name and code are also written into the
        // cached record as residence.
        tv_recruitment_area.setTag(city.getCityCode() + "");
        data.setCurrentResidence(city.getName());
        data.setCurrentResidenceId(city.getCityCode());
        CacheUtils.setData(this, data, "lookForTalent_" +
                MyApp.getUserPhone() + ".data");
    }
}
