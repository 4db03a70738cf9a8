/*
 * Builds a filter form for searching resumes: it loads a bundled JSON file of option categories,
 * fills eleven option lists from it, and lets the user pick at most one value per row before
 * handing every choice to LookForTalentFragment2. Rows with a short fixed list open a
 * CustomPopWindow3 tied to the row's TextView. City, school, major, industry and position rows
 * start a selection activity, and the result comes back as an EventBus event handled by one of the
 * onEvent methods. bindParamter reads popup rows' tags as Integer positions into the matching list
 * and activity rows' tags as String codes, and builds a map of search keys from them. Popup rows
 * do nothing until initDataBase has filled their lists, and chooseCity must be set before the city
 * activity starts so the returned City1 lands in the right row.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.bean.Major;
import com.elmebex.zhilubaby.bean.Position;
import com.elmebex.zhilubaby.bean.School;
import com.elmebex.zhilubaby.bean.SerializableMap;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.ui.activity.SelectCityActivity;
import com.elmebex.zhilubaby.ui.activity.SelectIndustryActivity;
import com.elmebex.zhilubaby.ui.activity.SelectMajorActivity;
import com.elmebex.zhilubaby.ui.activity.SelectPositionActivity;
import com.elmebex.zhilubaby.ui.activity.SelectSchoolActivity;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.CustomPopWindow3;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用人单位搜索简历
 */
@SuppressLint("InflateParams")
public class LookForTalentFragment1 extends BaseFragment {
    private static final String TAG = "LookForTalentFragment1";
    // 页面加载基础数据
    private List<DataBase> dataBases;
    // 性别
    private List<DataBase> sexDataBases;
    // 婚姻状况
    private List<DataBase> maritalDataBases;
    // 年龄
    private List<DataBase> ageDataBases;
    // 工作经验
    private List<DataBase> workExperienceDataBases;
    // 学历
    private List<DataBase> schoolingDataBases;
    // 政治面貌
    private List<DataBase> politicalDataBases;
    // 薪资
    private List<DataBase> salaryDataBases;
    // 语言
    private List<DataBase> languageDataBases;
    // 当前工作状态
    private List<DataBase> currentStateDataBases;
    // VIP
    private List<DataBase> vipDataBases;
    // 当前工作方式
    private List<DataBase> workWayDataBases;


    /**
     * Belongs to the host activity's layout, not to this fragment's view, so it is looked up
     * through mContext and its right-hand text acts as the confirm action.
     */
    private TitleLayout6 tl_title;
    private Button btn_ok;
    private EditText edit;
    private TextView tvDelete;
    // 性别
    private LinearLayout ll_select_sex;
    /**
     * For the popup-driven rows (sex down to political status, plus salary, language, working
     * status, VIP and way to work), bindParamter reads the TextView tag as an Integer position
     * into the row's option list.
     */
    private TextView tv_sex;
    // 选择婚姻状况
    private LinearLayout ll_select_marital_status;
    private TextView tv_marital_status;
    // 选择年龄
    private LinearLayout ll_select_age;
    private TextView tv_age;
    // 工作经验
    private LinearLayout ll_select_work_experience;
    private TextView tv_work_experience;
    // 学历
    private LinearLayout ll_select_education_background;
    private TextView tv_education_background;
    // 政治面貌
    private LinearLayout ll_select_political_landscape;
    private TextView tv_political_landscape;
    // 现居城市
    private LinearLayout ll_select_now_in;
    /**
     * For the current-residence row and the other activity-driven rows, the tag holds the chosen
     * item's code as a String, set by the matching onEvent handler.
     */
    private TextView tv_now_in;
    // 户籍
    private LinearLayout ll_select_birth_place;
    private TextView tv_birth_place;
    // 毕业院校
    private LinearLayout ll_select_graduate_school;
    private TextView tv_graduate_school;
    // 专业
    private LinearLayout ll_select_major;
    private TextView tv_major;
    // 行业
    private LinearLayout ll_select_industry;
    private TextView tv_industry;
    // 心仪职位
    private LinearLayout ll_select_position;
    private TextView tv_position;
    // 期望薪资
    private LinearLayout ll_select_salary;
    private TextView tv_salary;
    // 擅长语种
    private LinearLayout ll_select_language_good_at;
    private TextView tv_language_good_at;
    // 当前工作状态
    private LinearLayout ll_select_current_working_status;
    private TextView tv_current_working_status;
    // 是否为VIP
    private LinearLayout ll_select_is_vip;
    private TextView tv_is_vip;
    // 工作方式
    private LinearLayout ll_select_way_to_work;
    private TextView tv_way_to_work;
    // 经过选择后，得到的map
    private Map<String, String> paramters;


    /**
     * 选择现居住地还是户籍：0 现居住地，1 户籍
     */
    private int chooseCity = 0;

    /**
     * Inflates the form, registers for EventBus events and caches every row and value view. The
     * isRegistered check matters because a fragment on the back stack keeps its instance and
     * registration while its view is rebuilt, so this method can run again without a matching
     * unregister, and a second register would fail.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are not resolved
        // against the container; the lint warning about this is suppressed on the class.
        View view = inflater.inflate(R.layout.fragment_look_for_talent1, null);
        // Registration happens when the view is first created, and it is undone only in onDestroy. The
        // fragment therefore keeps receiving selection events while the select activities are in
        // front of it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cast requires the host to be an Activity whose layout contains tl_title; otherwise
        // this assignment or the next line fails.
        tl_title = (TitleLayout6) ((Activity) mContext)
                .findViewById(R.id.tl_title);
        tl_title.setRightText("确定");
        ll_select_sex = (LinearLayout) view.findViewById(R.id.ll_select_sex);
        ll_select_marital_status = (LinearLayout) view
                .findViewById(R.id.ll_select_marital_status);
        ll_select_age = (LinearLayout) view.findViewById(R.id.ll_select_age);
        ll_select_work_experience = (LinearLayout) view
                .findViewById(R.id.ll_select_work_experience);
        ll_select_education_background = (LinearLayout) view
                .findViewById(R.id.ll_select_education_background);
        ll_select_political_landscape = (LinearLayout) view
                .findViewById(R.id.ll_select_political_landscape);
        ll_select_now_in = (LinearLayout) view
                .findViewById(R.id.ll_select_now_in);
        ll_select_birth_place = (LinearLayout) view
                .findViewById(R.id.ll_select_birth_place);
        ll_select_graduate_school = (LinearLayout) view
                .findViewById(R.id.ll_select_graduate_school);
        ll_select_major = (LinearLayout) view
                .findViewById(R.id.ll_select_major);
        ll_select_industry = (LinearLayout) view
                .findViewById(R.id.ll_select_industry);
        ll_select_position = (LinearLayout) view
                .findViewById(R.id.ll_select_position);
        ll_select_salary = (LinearLayout) view
                .findViewById(R.id.ll_select_salary);
        ll_select_language_good_at = (LinearLayout) view
                .findViewById(R.id.ll_select_language_good_at);
        ll_select_current_working_status = (LinearLayout) view
                .findViewById(R.id.ll_select_current_working_status);
        ll_select_is_vip = (LinearLayout) view
                .findViewById(R.id.ll_select_is_vip);
        ll_select_way_to_work = (LinearLayout) view
                .findViewById(R.id.ll_select_way_to_work);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_marital_status = (TextView) view
                .findViewById(R.id.tv_marital_status);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_work_experience = (TextView) view
                .findViewById(R.id.tv_work_experience);
        tv_education_background = (TextView) view
                .findViewById(R.id.tv_education_background);
        tv_political_landscape = (TextView) view
                .findViewById(R.id.tv_political_landscape);
        tv_now_in = (TextView) view.findViewById(R.id.tv_now_in);
        tv_birth_place = (TextView) view.findViewById(R.id.tv_birth_place);
        tv_graduate_school = (TextView) view
                .findViewById(R.id.tv_graduate_school);
        tv_major = (TextView) view.findViewById(R.id.tv_major);
        tv_position = (TextView) view.findViewById(R.id.tv_position);
        tv_industry = (TextView) view.findViewById(R.id.tv_industry);
        tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        tv_language_good_at = (TextView) view
                .findViewById(R.id.tv_language_good_at);
        tv_current_working_status = (TextView) view
                .findViewById(R.id.tv_current_working_status);
        tv_is_vip = (TextView) view.findViewById(R.id.tv_is_vip);
        tv_way_to_work = (TextView) view.findViewById(R.id.tv_way_to_work);
        // Free-text field whose trimmed content becomes the jobTitle search parameter.
        edit = (EditText) view.findViewById(R.id.et_search);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);

        // 不使用此按钮
        btn_ok.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * All option lists depend on the raw resource parsed here, so the popup rows stay inactive
     * until this has run successfully.
     */
    @Override
    protected void initData() {
        initDataBase();
    }

    @Override
    public void onResume() {
        super.onResume();
        tl_title.getRightText().setVisibility(View.VISIBLE);
    }

    /**
     * The fragment itself is the click listener for every row, and processClick dispatches each
     * click by view id.
     */
    @Override
    protected void initListener() {
        ll_select_sex.setOnClickListener(this);
        ll_select_marital_status.setOnClickListener(this);
        ll_select_age.setOnClickListener(this);
        ll_select_work_experience.setOnClickListener(this);
        ll_select_education_background.setOnClickListener(this);
        ll_select_political_landscape.setOnClickListener(this);
        ll_select_now_in.setOnClickListener(this);
        ll_select_birth_place.setOnClickListener(this);
        ll_select_graduate_school.setOnClickListener(this);
        ll_select_major.setOnClickListener(this);
        ll_select_industry.setOnClickListener(this);
        ll_select_position.setOnClickListener(this);
        ll_select_salary.setOnClickListener(this);
        ll_select_language_good_at.setOnClickListener(this);
        ll_select_current_working_status.setOnClickListener(this);
        ll_select_is_vip.setOnClickListener(this);
        ll_select_way_to_work.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // Confirm action: collects the current choices, passes them as arguments to a new
        // LookForTalentFragment2 and swaps it into fl_container.
        tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {
            @Override
            public void onRightTextClick(TextView tv_right) {
                // Must run first so that paramters reflects what is on screen now and not an
                // earlier confirm.
                bindParamter();
                LookForTalentFragment2 fragment2 = new LookForTalentFragment2();
                Bundle bundle = new Bundle();
                SerializableMap serializableMap = new SerializableMap();
                // The map is wrapped in SerializableMap because a Bundle cannot take a plain Map;
                // the results fragment reads it back under the key serializableMap.
                serializableMap.setMap(paramters);
                bundle.putSerializable("serializableMap", serializableMap);
                fragment2.setArguments(bundle);
                FragmentManager fragmentManager = ((FragmentActivity) mContext)
                        .getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                transaction.replace(R.id.fl_container, fragment2);
                // Adding the transaction to the back stack lets the back key return to this form
                // instead of leaving the activity.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * Parses the bundled database JSON into dataBases, then builds each row's option list. Sex and
     * VIP options are created in code, and the rest are looked up by category code with
     * findDataBaseByCode.
     */
    private void initDataBase() {
        // The resource is read whole into a string, and the top-level object's responseBody array
        // is expected to hold one DataBase per category.
        InputStream in = getResources().openRawResource(R.raw.database);
        String str = StreamUtil.readStreamAsStr(in);
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(str);
        JsonArray dataJsonArray = element.getAsJsonObject().getAsJsonArray(
                "responseBody");
        Gson gson = new Gson();
        // A JsonSyntaxException leaves dataBases null, which the check below treats the same as an
        // empty result.
        try {
            dataBases = gson.fromJson(dataJsonArray,
                    new TypeToken<List<DataBase>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Without base data no popup row could work, so the user sees a toast and the host
        // activity is closed rather than showing an unusable form.
        if (dataBases == null || dataBases.isEmpty()) {
            ToastUtil.showToast(mContext, "初始化基础数据失败！");
            ((Activity) mContext).finish();
        } else {
            // 基础数据解析成功，构建各选择项所需的数据

            // 性别
            sexDataBases = new ArrayList<DataBase>();
            // Sex options are not in the JSON: position 0 is male with code "0", position 1 is
            // female with code "1", and bindParamter maps a tag of 1 to code "1".
            DataBase db = new DataBase();
            db.setName("男");
            db.setCode("0");
            sexDataBases.add(db);
            DataBase db1 = new DataBase();
            db1.setName("女");
            db1.setCode("1");
            sexDataBases.add(db1);
            // 婚姻状况
            maritalDataBases = this.findDataBaseByCode("1014");
            // 年龄
            ageDataBases = this.findDataBaseByCode("1001");
            // 工作经验
            workExperienceDataBases = this.findDataBaseByCode("1005");
            // 学历
            schoolingDataBases = this.findDataBaseByCode("1002");
            // 政治面貌
            politicalDataBases = this.findDataBaseByCode("1004");
            // 期望薪资
            salaryDataBases = this.findDataBaseByCode("1009");
            // 擅长语种
            languageDataBases = this.findDataBaseByCode("1012");
            // 当前工作状态
            currentStateDataBases = this.findDataBaseByCode("1013");
            // 是否为VIP
            vipDataBases = new ArrayList<DataBase>();
            // VIP options are fixed in code and ordered no-limit, yes, no with codes "2", "1",
            // "0". A tag of 0 therefore sends isVip "2", not "0".
            DataBase db2_1 = new DataBase();
            db2_1.setName("不限");
            db2_1.setCode("2");
            vipDataBases.add(db2_1);
            DataBase db2_2 = new DataBase();
            db2_2.setName("是");
            db2_2.setCode("1");
            vipDataBases.add(db2_2);
            DataBase db2_3 = new DataBase();
            db2_3.setName("否");
            db2_3.setCode("0");
            vipDataBases.add(db2_3);
            // 当前工作方式
            workWayDataBases = this.findDataBaseByCode("1010");
        }
    }

    /**
     * 根据编码获得一个List
     */
    public List<DataBase> findDataBaseByCode(String code) {
        // Returns a new list with the items of the first top-level entry whose code equals the
        // argument. For example, if the "1014" entry holds three marital statuses, the result has
        // those three items.
        List<DataBase> dataBases = new ArrayList<DataBase>();
        // With no base data loaded this shows a toast and returns an empty list instead of null,
        // so callers only need the isEmpty checks in the select methods.
        if (this.dataBases == null || this.dataBases.isEmpty()) {
            ToastUtil.showToast(mContext, "获取基础数据出错！");
        } else {
            for (DataBase dataBase : this.dataBases) {
                // The comparison is called on the argument, so a category with a null code cannot
                // throw here. Only the first match is used; a duplicate code later in the array is
                // ignored.
                if (code.equals(dataBase.getCode())) {
                    dataBases.addAll(dataBase.getItemes());
                    break;
                }
            }
        }

        // An unknown code also gives a size of 0 here, which makes the row's popup silently do
        // nothing.
        LogUtil.i(TAG, "code:" + code + ";dataBases'size:" + dataBases.size());
        return dataBases;
    }

    /**
     * 接收事件处理
     **/
    public void onEvent(City1 city) {
        // One City1 event type serves two rows, so chooseCity, set just before SelectCityActivity
        // starts, decides which row receives the city. Any other value drops the event.
        if (chooseCity == 0) {
            tv_now_in.setText(city.getName());
            // 存放城市的编号
            tv_now_in.setTag("" + city.getCityCode());
            // Switching to the indicator colour marks the row as chosen. The tag was set to the
            // city code as a String just above, which is the type bindParamter casts it to.
            tv_now_in.setTextColor(getResources().getColor(
                    R.color.indicator_color));
        } else if (chooseCity == 1) {
            tv_birth_place.setText(city.getName());
            // 存放城市的编号
            tv_birth_place.setTag("" + city.getCityCode());
            tv_birth_place.setTextColor(getResources().getColor(
                    R.color.indicator_color));
        }
    }

    /**
     * 接收事件处理
     **/
    public void onEvent(School school) {
        // Stores the school code as a String tag so bindParamter can send it as schoolingId.
        tv_graduate_school.setText(school.getName());
        // 存放编号
        tv_graduate_school.setTag("" + school.getSchoolCode());
        tv_graduate_school.setTextColor(mContext.getResources().getColor(
                R.color.indicator_color));
    }

    /**
     * 接收事件处理
     **/
    public void onEvent(Major major) {
        // The major code is kept in the tag as a String and later sent as specialtyId.
        tv_major.setText(major.getMajorName());
        // 存放编号
        tv_major.setTag("" + major.getMajorCode());
        tv_major.setTextColor(mContext.getResources().getColor(
                R.color.indicator_color));
    }

    /**
     * 接收事件处理
     **/
    public void onEvent(Industry industry) {
        // The industry code is kept in the tag as a String and later sent as industryId.
        tv_industry.setText(industry.getIndustryName());
        // 存放编号
        tv_industry.setTag("" + industry.getIndustryCode());
        tv_industry.setTextColor(mContext.getResources().getColor(
                R.color.indicator_color));
    }

    /**
     * 接收事件处理
     **/
    public void onEvent(Position position) {
        // The position code is kept in the tag as a String and later sent as jobTitleCode.
        tv_position.setText(position.getPositionName());
        // 存放编号
        tv_position.setTag("" + position.getPositionCode());
        tv_position.setTextColor(mContext.getResources().getColor(
                R.color.indicator_color));
    }

    /**
     * 选择性别
     */
    public void selectSex() {
        // The empty check keeps a tap from opening an empty popup when the lists have not been
        // built.
        if (sexDataBases == null || sexDataBases.isEmpty()) {
            return;
        }
        // The popup receives the option list and the TextView to update, plus a category code
        // string passed as the last argument.
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, sexDataBases, "性别", tv_sex, null, "1003");// 选择性别
        customPopWindow.show();
    }

    /**
     * 选择婚姻状况
     */
    public void selectMaritalStatus() {
        if (maritalDataBases == null || maritalDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, maritalDataBases, "婚姻状况", tv_marital_status,
                null, "1014");// 选择婚姻状况
        customPopWindow.show();
    }

    /**
     * 选择年龄
     */
    public void selectAge() {
        if (ageDataBases == null || ageDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, ageDataBases, "年龄", tv_age, null, "1001");// 选择年龄
        customPopWindow.show();
    }

    /**
     * 选择工作经验
     */
    public void selectWorkExperience() {
        if (workExperienceDataBases == null || workExperienceDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, workExperienceDataBases, "工作经验", tv_work_experience,
                null, "1005");// 选择工作经验
        customPopWindow.show();
    }

    /**
     * 选择学历
     */
    public void selectEducationBackground() {
        if (schoolingDataBases == null || schoolingDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, schoolingDataBases, "学历", tv_education_background,
                null, "1002");// 选择学历
        customPopWindow.show();
    }

    /**
     * 选择政治面貌
     */
    public void selectPoliticalLandscape() {
        if (politicalDataBases == null || politicalDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, politicalDataBases, "政治面貌",
                tv_political_landscape, null, "1004");// 选择政治面貌
        customPopWindow.show();
    }

    /**
     * 选择现居城市
     */
    public void selectNowIn() {
        // Must be set before the activity starts because the result arrives later, through
        // onEvent(City1), which reads this flag.
        chooseCity = 0;
        SelectCityActivity.actionStart((Activity) mContext);
    }

    /**
     * 选择户籍
     */
    public void selectNativePlace() {
        // Value 1 routes the next City1 event to the place-of-origin row instead of the
        // current-residence row.
        chooseCity = 1;
        SelectCityActivity.actionStart((Activity) mContext);
    }

    /**
     * 选择毕业院校
     */
    public void selectGraduateSchool() {
        // The chosen school does not come back as an activity result; it arrives through
        // onEvent(School).
        SelectSchoolActivity.actionStart((Activity) mContext);
    }

    /**
     * 选择专业
     */
    public void selectMajor() {
        // The chosen major arrives through onEvent(Major).
        SelectMajorActivity.actionStart((Activity) mContext);
    }

    /**
     * 选择行业
     */
    public void selectIndustry() {
        // The chosen industry arrives through onEvent(Industry).
        SelectIndustryActivity.actionStart((Activity) mContext);
    }

    /**
     * 选择心仪职位
     */
    public void selectPosition() {
        // The chosen position arrives through onEvent(Position).
        SelectPositionActivity.actionStart((Activity) mContext);
    }

    /**
     * 选择技能关键词
     */
    public void selectSkill() {
        // TODO 这个项目暂无
    }

    /**
     * 选择薪资
     */
    public void selectSalary() {
        // Salary options come from category "1009"; the popup uses the same code.
        if (salaryDataBases == null || salaryDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, salaryDataBases, "薪资", tv_salary, null, "1009");// 薪资
        customPopWindow.show();
    }

    /**
     * 选择岗位
     */
    public void selectJobPosition() {
        // TODO 这个项目暂无
    }

    /**
     * 选择专业证书
     */
    public void selectProfessionalCertificate() {
        // TODO 这个项目暂无
    }

    /**
     * 选择语种
     */
    public void selectLanguageGoodAt() {
        if (languageDataBases == null || languageDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, languageDataBases, "擅长语种", tv_language_good_at,
                null, "1012");// 擅长语种
        customPopWindow.show();
    }

    /**
     * 选择当前工作状态
     */
    public void selectCurrentWorkingStatus() {
        if (currentStateDataBases == null || currentStateDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, currentStateDataBases, "工作状态",
                tv_current_working_status, null, "1013");// 工作状态
        customPopWindow.show();
    }

    /**
     * 是否为VIP
     */
    public void selectIsVIP() {
        // This list is never empty once initDataBase has succeeded, because it is built in code
        // rather than looked up.
        if (vipDataBases == null || vipDataBases.isEmpty()) {
            return;
        }
        // The code "1011" passed here is only handed to the popup; the options themselves are the
        // three fixed entries built in initDataBase.
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, vipDataBases, "是否会员", tv_is_vip, null, "1011");// 是否会员
        customPopWindow.show();
    }

    /**
     * 工作方式
     */
    public void selectWayToWork() {
        if (workWayDataBases == null || workWayDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(
                (Activity) mContext, workWayDataBases, "工作方式", tv_way_to_work,
                null, "1010");// 工作方式
        customPopWindow.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView. Until then the fragment keeps receiving selection
        // events even while its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void processClick(View v) {
        // Each row id maps to one select method. Ids with no case, such as tv_delete, fall through
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_select_sex:
                this.selectSex();
                break;
            case R.id.ll_select_marital_status:
                this.selectMaritalStatus();
                break;
            case R.id.ll_select_age:
                this.selectAge();
                break;
            case R.id.ll_select_work_experience:
                this.selectWorkExperience();
                break;
            case R.id.ll_select_education_background:
                this.selectEducationBackground();
                break;
            case R.id.ll_select_political_landscape:
                this.selectPoliticalLandscape();
                break;
            case R.id.ll_select_now_in:
                this.selectNowIn();
                break;
            case R.id.ll_select_birth_place:
                this.selectNativePlace();
                break;
            case R.id.ll_select_graduate_school:
                this.selectGraduateSchool();
                break;
            case R.id.ll_select_major:
                this.selectMajor();
                break;
            case R.id.ll_select_industry:
                this.selectIndustry();
                break;
            case R.id.ll_select_position:
                this.selectPosition();
                break;
            case R.id.ll_select_salary:
                this.selectSalary();
                break;
            case R.id.ll_select_language_good_at:
                this.selectLanguageGoodAt();
                break;
            case R.id.ll_select_current_working_status:
                this.selectCurrentWorkingStatus();
                break;
            case R.id.ll_select_is_vip:
                this.selectIsVIP();
                break;
            case R.id.ll_select_way_to_work:
                this.selectWayToWork();
                break;
            // Builds the same map and transaction as the title's confirm handler. The button is
            // made invisible in initView, but its listener is still set.
            case R.id.btn_ok:
                bindParamter();
                LookForTalentFragment2 fragment2 = new LookForTalentFragment2();
                Bundle bundle = new Bundle();

                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(paramters);
                bundle.putSerializable("serializableMap", serializableMap);

                fragment2.setArguments(bundle);
                FragmentManager fragmentManager = ((FragmentActivity) mContext)
                        .getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                transaction.replace(R.id.fl_container, fragment2);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * 把参数绑定到Map中去，提供数据依据！
     */
    private void bindParamter() {
        // A fresh map is created on each call, so choices from an earlier confirm never leak into
        // this one. All eighteen keys are always present, with null for any row left unset.
        paramters = new HashMap<String, String>();

        String jobTitle = edit.getText().toString();// 期望职位
        // Whitespace-only input counts as no job title; for example "  " becomes null rather than
        // an empty string.
        if (jobTitle.trim().length() == 0) {// 去两端空串
            jobTitle = null;
        }
        paramters.put("jobTitle", jobTitle);

        if (tv_sex.getTag() != null) {// 性别
            // The cast to Integer depends on the popup storing a position in the tag. A tag of 3
            // on the age row sends ageDataBases.get(3).getCode() as age.
            int position = (Integer) tv_sex.getTag();
            paramters.put("sex", sexDataBases.get(position).getCode());
        } else {
            paramters.put("sex", null);
        }
        if (tv_marital_status.getTag() != null) {// 婚姻状况
            int position = (Integer) tv_marital_status.getTag();
            paramters.put("maritalStatus", maritalDataBases.get(position)
                    .getCode());
        } else {
            paramters.put("maritalStatus", null);
        }
        if (tv_age.getTag() != null) {// 年龄
            int position = (Integer) tv_age.getTag();
            paramters.put("age", ageDataBases.get(position).getCode());
        } else {
            paramters.put("age", null);
        }
        if (tv_work_experience.getTag() != null) {// 工作经验
            int position = (Integer) tv_work_experience.getTag();
            paramters.put("workYears", workExperienceDataBases.get(position)
                    .getCode());
        } else {
            paramters.put("workYears", null);
        }
        if (tv_education_background.getTag() != null) {// 学历
            int position = (Integer) tv_education_background.getTag();
            paramters.put("schoolingCode", schoolingDataBases.get(position)
                    .getCode());
        } else {
            paramters.put("schoolingCode", null);
        }
        if (tv_political_landscape.getTag() != null) {// 政治面貌
            int position = (Integer) tv_political_landscape.getTag();
            paramters.put("politicalStatusId", politicalDataBases.get(position)
                    .getCode());
        } else {
            paramters.put("politicalStatusId", null);
        }
        if (tv_now_in.getTag() != null) {// 现居住地
            // Activity-driven rows already hold the code itself as a String tag, so no list lookup
            // is needed.
            paramters.put("currentResidenceId", (String) tv_now_in.getTag());
        } else {
            paramters.put("currentResidenceId", null);
        }
        if (tv_birth_place.getTag() != null) {// 籍贯
            paramters.put("nativePlaceId", (String) tv_birth_place.getTag());
        } else {
            paramters.put("nativePlaceId", null);
        }
        if (tv_graduate_school.getTag() != null) {// 毕业学校
            paramters.put("schoolingId", (String) tv_graduate_school.getTag());
        } else {
            paramters.put("schoolingId", null);
        }
        if (tv_major.getTag() != null) {// 专业
            paramters.put("specialtyId", (String) tv_major.getTag());
        } else {
            paramters.put("specialtyId", null);
        }
        if (tv_industry.getTag() != null) {// 行业
            paramters.put("industryId", (String) tv_industry.getTag());
        } else {
            paramters.put("industryId", null);
        }
        if (tv_position.getTag() != null) {// 职位
            paramters.put("jobTitleCode", (String) tv_position.getTag());
        } else {
            paramters.put("jobTitleCode", null);
        }
        if (tv_salary.getTag() != null) {// 期望薪资
            int position = (Integer) tv_salary.getTag();
            paramters.put("salaryCode", salaryDataBases.get(position).getCode());
        } else {
            paramters.put("salaryCode", null);
        }
        if (tv_language_good_at.getTag() != null) {// 擅长语种
            int position = (Integer) tv_language_good_at.getTag();
            paramters.put("goodLanguagesId", languageDataBases.get(position)
                    .getCode());
        } else {
            paramters.put("goodLanguagesId", null);
        }
        if (tv_current_working_status.getTag() != null) {// 当前工作状态
            int position = (Integer) tv_current_working_status.getTag();
            paramters.put("workingStatusId", currentStateDataBases.get(position)
                    .getCode());
        } else {
            paramters.put("workingStatusId", null);
        }
        if (tv_is_vip.getTag() != null) {// 是否是会员
            int position = (Integer) tv_is_vip.getTag();
            paramters.put("isVip", vipDataBases.get(position).getCode());
        } else {
            paramters.put("isVip", null);
        }
        if (tv_way_to_work.getTag() != null) {// 工作方式
            int position = (Integer) tv_way_to_work.getTag();
            paramters.put("workingTypeId", workWayDataBases.get(position)
                    .getCode());
        } else {
            paramters.put("workingTypeId", null);
        }
        // serializeNulls keeps unset keys in the logged JSON, so the log shows every parameter,
        // including those with a null value.
        String json = new GsonBuilder().serializeNulls().create()
                .toJson(paramters);
        LogUtil.e(TAG, json);
    }
}
