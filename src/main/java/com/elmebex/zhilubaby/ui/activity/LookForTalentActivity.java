/*
 * Screen where the user picks the criteria for finding candidates, each criterion shown in a
 * TextView under its own row. Dictionary options are loaded from a bundled JSON resource and split
 * by category code into one list per criterion, and each list feeds a popup picker. City, school,
 * major, industry and position come from separate screens instead, which post the choice back
 * through EventBus to the matching onEvent method. Those handlers also merge the chosen names and
 * codes into a UserRecord cached per user phone number. The displayed texts are restored from
 * SharedPreferences on start and written back in onDestroy, before the view fields are cleared.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.elmebex.zhilubaby.bean.PopData;
import com.elmebex.zhilubaby.bean.PopSubData;
import com.elmebex.zhilubaby.bean.Position;
import com.elmebex.zhilubaby.bean.School;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.SPUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseAnimActivity;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.CustomPopWindow3;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 找人才设置
 */

public class LookForTalentActivity extends BaseAnimActivity {

    /**
     * Tag for the LogUtil output written by findDataBaseByCode.
     */
    private static final String TAG = "LookForTalentActivity";
    /**
     * The whole data dictionary parsed from the raw resource, where each entry holds a category
     * code and its items. It is null until initDataBase runs and stays null or empty if parsing
     * fails; in that case findDataBaseByCode only shows a toast and returns empty lists.
     */
    private List<DataBase> dataBases;
    private LinearLayout ll_select_sex;
    private LinearLayout ll_select_marital_status;
    private LinearLayout ll_select_age;
    private LinearLayout ll_select_work_experience;
    private LinearLayout ll_select_education_background;
    private LinearLayout ll_select_political_landscape;
    private LinearLayout ll_select_now_in;
    private LinearLayout ll_select_birth_place;
    private LinearLayout ll_select_graduate_school;
    private LinearLayout ll_select_major;
    private LinearLayout ll_select_industry;
    private LinearLayout ll_select_position;
    private LinearLayout ll_select_skill;
    private LinearLayout ll_select_salary;
    private LinearLayout ll_select_job_position;
    private LinearLayout ll_select_professional_certificate;
    private LinearLayout ll_select_language_good_at;
    private LinearLayout ll_select_current_working_status;
    private LinearLayout ll_select_is_vip;
    private LinearLayout ll_select_way_to_work;
    private TextView tv_sex;
    private TextView tv_marital_status;
    private TextView tv_age;
    private TextView tv_work_experience;
    private TextView tv_education_background;
    private TextView tv_political_landscape;
    private TextView tv_now_in;
    private TextView tv_birth_place;
    private TextView tv_graduate_school;
    private TextView tv_major;
    private TextView tv_industry;
    private TextView tv_position;
    private TextView tv_skill;
    private TextView tv_salary;
    private TextView tv_job_position;
    private TextView tv_professional_certificate;
    private TextView tv_language_good_at;
    private TextView tv_current_working_status;
    private TextView tv_is_vip;
    private TextView tv_way_to_work;

    /**
     * Option lists for each criterion, filled in initDataBase by category code. Each select method
     * returns without showing a picker while its list is null or empty.
     */
    private List<DataBase> sexDataBases;
    private List<DataBase> maritalDataBases;
    private List<DataBase> ageDataBases;
    private List<DataBase> workExperienceDataBases;
    private List<DataBase> schoolingDataBases;
    private List<DataBase> politicalDataBases;
    private List<DataBase> salaryDataBases;
    private List<DataBase> languageDataBases;
    private List<DataBase> currentStateDataBases;
    private List<DataBase> vipDataBases;
    private List<DataBase> workWayDataBases;
    private List<PopData> mPopDataList;
    private PopData mPopData;
    ArrayList<PopSubData> mPopSubDataList = null;

    /**
     * Registers with EventBus here so the onEvent methods can receive picks from the other
     * selection screens; the matching unregister is in onDestroy. Every TextView looked up below
     * is later read by saveUserHistoryConditionData and written by
     * displayUserHistoryConditionData, so a missing id would make those calls fail on a null
     * field.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_look_for_talent);
        EventBus.getDefault().register(this);

        ll_select_sex = (LinearLayout) findViewById(R.id.ll_select_sex);
        ll_select_marital_status = (LinearLayout) findViewById(R.id.ll_select_marital_status);
        ll_select_age = (LinearLayout) findViewById(R.id.ll_select_age);
        ll_select_work_experience = (LinearLayout) findViewById(R.id.ll_select_work_experience);
        ll_select_education_background = (LinearLayout) findViewById(R.id.ll_select_education_background);
        ll_select_political_landscape = (LinearLayout) findViewById(R.id.ll_select_political_landscape);
        ll_select_now_in = (LinearLayout) findViewById(R.id.ll_select_now_in);
        ll_select_birth_place = (LinearLayout) findViewById(R.id.ll_select_birth_place);
        ll_select_graduate_school = (LinearLayout) findViewById(R.id.ll_select_graduate_school);
        ll_select_major = (LinearLayout) findViewById(R.id.ll_select_major);
        ll_select_industry = (LinearLayout) findViewById(R.id.ll_select_industry);
        ll_select_position = (LinearLayout) findViewById(R.id.ll_select_position);
        ll_select_skill = (LinearLayout) findViewById(R.id.ll_select_skill);
        ll_select_salary = (LinearLayout) findViewById(R.id.ll_select_salary);
        ll_select_job_position = (LinearLayout) findViewById(R.id.ll_select_job_position);
        ll_select_professional_certificate = (LinearLayout) findViewById(R.id.ll_select_professional_certificate);
        ll_select_language_good_at = (LinearLayout) findViewById(R.id.ll_select_language_good_at);
        ll_select_current_working_status = (LinearLayout) findViewById(R.id.ll_select_current_working_status);
        ll_select_is_vip = (LinearLayout) findViewById(R.id.ll_select_is_vip);
        ll_select_way_to_work = (LinearLayout) findViewById(R.id.ll_select_way_to_work);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_marital_status = (TextView) findViewById(R.id.tv_marital_status);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_work_experience = (TextView) findViewById(R.id.tv_work_experience);
        tv_education_background = (TextView) findViewById(R.id.tv_education_background);
        tv_political_landscape = (TextView) findViewById(R.id.tv_political_landscape);
        tv_now_in = (TextView) findViewById(R.id.tv_now_in);
        tv_birth_place = (TextView) findViewById(R.id.tv_birth_place);
        tv_graduate_school = (TextView) findViewById(R.id.tv_graduate_school);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_job_position = (TextView) findViewById(R.id.tv_job_position);
        tv_professional_certificate = (TextView) findViewById(R.id.tv_professional_certificate);
        tv_skill = (TextView) findViewById(R.id.tv_skill);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_language_good_at = (TextView) findViewById(R.id.tv_language_good_at);
        tv_current_working_status = (TextView) findViewById(R.id.tv_current_working_status);
        tv_is_vip = (TextView) findViewById(R.id.tv_is_vip);
        tv_way_to_work = (TextView) findViewById(R.id.tv_way_to_work);
    }

    /**
     * Loads the dictionary first, then shows the saved criteria. When initDataBase closes the
     * activity early because of bad data, control still returns here and the saved values are
     * still shown.
     */
    @Override
    protected void initData() {

        //初始化基础数据
        initDataBase();

        //获取上次填写的筛选条件
        displayUserHistoryConditionData();

    }

    /**
     * Reads each criterion from the "look_for_talents" preferences file and puts it in its
     * TextView, falling back to "不限" for any key never saved. The file name is a static field on
     * SPUtil that every caller shares, so it is switched only for these reads; any SPUtil read
     * elsewhere in between would hit this file. Keys must match saveUserHistoryConditionData
     * exactly, for example "place_now_in" for tv_now_in.
     */
    private void displayUserHistoryConditionData() {
        //获取上次填写的筛选条件
        SPUtil.SHARE_PREFS_NAME = "look_for_talents";

        String sex = SPUtil.getString(this, "sex", "不限");
        String marital_status = SPUtil.getString(this, "marital_status", "不限");
        String age = SPUtil.getString(this, "age", "不限");
        String work_experience = SPUtil.getString(this, "work_experience", "不限");
        String educatton_background = SPUtil.getString(this, "education_background", "不限");
        String political_landscape = SPUtil.getString(this, "political_landscape", "不限");
        String place_now_in = SPUtil.getString(this, "place_now_in", "不限");
        String birth_place = SPUtil.getString(this, "birth_place", "不限");
        String graduate_school = SPUtil.getString(this, "graduate_school", "不限");
        String major = SPUtil.getString(this, "major", "不限");
        String industry = SPUtil.getString(this, "industry", "不限");
        String postion = SPUtil.getString(this, "position", "不限");
        String skill = SPUtil.getString(this, "skill", "不限");
        String salary = SPUtil.getString(this, "salary", "不限");
        String job_position = SPUtil.getString(this, "job_position", "不限");
        String professional_cartigicate = SPUtil.getString(this, "professional_certificate", "不限");
        String language_good_at = SPUtil.getString(this, "language_good_at", "不限");
        String working_status = SPUtil.getString(this, "current_working_status", "不限");
        String way_to_work = SPUtil.getString(this, "way_to_work", "不限");
        String is_vip = SPUtil.getString(this, "is_vip", "不限");

        tv_sex.setText(sex);
        tv_marital_status.setText(marital_status);
        tv_age.setText(age);
        tv_work_experience.setText(work_experience);
        tv_education_background.setText(educatton_background);
        tv_political_landscape.setText(political_landscape);
        tv_now_in.setText(place_now_in);
        tv_birth_place.setText(birth_place);
        tv_graduate_school.setText(graduate_school);
        tv_major.setText(major);
        tv_industry.setText(industry);
        tv_position.setText(postion);
        tv_skill.setText(skill);
        tv_salary.setText(salary);
        tv_job_position.setText(job_position);
        tv_professional_certificate.setText(professional_cartigicate);
        tv_language_good_at.setText(language_good_at);
        tv_current_working_status.setText(working_status);
        tv_is_vip.setText(is_vip);
        tv_way_to_work.setText(way_to_work);

        // Restores the default file name so later SPUtil calls elsewhere use "config" again.
        SPUtil.SHARE_PREFS_NAME = "config";
    }

    /**
     * Mirror of displayUserHistoryConditionData: writes the current text of every criterion
     * TextView under the same keys into "look_for_talents", swapping SPUtil's shared file name in
     * the same way. It reads the TextViews, so it must run while they are still set, which is why
     * onDestroy calls it before nulling them.
     */
    public void saveUserHistoryConditionData() {
        //存储此次填写的筛选条件
        SPUtil.SHARE_PREFS_NAME = "look_for_talents";

        SPUtil.putString(this, "sex", tv_sex.getText().toString());
        SPUtil.putString(this, "marital_status", tv_marital_status.getText().toString());
        SPUtil.putString(this, "age", tv_age.getText().toString());
        SPUtil.putString(this, "work_experience", tv_work_experience.getText().toString());
        SPUtil.putString(this, "education_background", tv_education_background.getText().toString());
        SPUtil.putString(this, "political_landscape", tv_political_landscape.getText().toString());
        SPUtil.putString(this, "place_now_in", tv_now_in.getText().toString());
        SPUtil.putString(this, "birth_place", tv_birth_place.getText().toString());
        SPUtil.putString(this, "graduate_school", tv_graduate_school.getText().toString());
        SPUtil.putString(this, "major", tv_major.getText().toString());
        SPUtil.putString(this, "industry", tv_industry.getText().toString());
        SPUtil.putString(this, "position", tv_position.getText().toString());
        SPUtil.putString(this, "skill", tv_skill.getText().toString());
        SPUtil.putString(this, "salary", tv_salary.getText().toString());
        SPUtil.putString(this, "job_position", tv_job_position.getText().toString());
        SPUtil.putString(this, "professional_certificate", tv_professional_certificate.getText().toString());
        SPUtil.putString(this, "language_good_at", tv_language_good_at.getText().toString());
        SPUtil.putString(this, "current_working_status", tv_current_working_status.getText().toString());
        SPUtil.putString(this, "is_vip", tv_is_vip.getText().toString());
        SPUtil.putString(this, "way_to_work", tv_way_to_work.getText().toString());

        // Points SPUtil's shared name back at "config" for every other caller.
        SPUtil.SHARE_PREFS_NAME = "config";
    }

    @Override
    protected void initListener() {

    }

    /**
     * 初始化基础数据
     */
    private void initDataBase() {
        // Reads the bundled JSON whole into a string; the payload is the array under
        // "responseBody" in the root object. Only the Gson mapping step sits inside the try, so a
        // parse or shape error in the lines before it propagates to the caller instead of reaching
        // the empty-data check.
        InputStream in = getResources().openRawResource(R.raw.database);
        String str = StreamUtil.readStreamAsStr(in);
        JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(str);
        JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
        try {
            // The anonymous TypeToken subclass carries the generic List<DataBase> type at runtime,
            // so Gson builds DataBase objects. On a mapping error the stack trace is printed and
            // dataBases keeps its previous value, which is null on the first run.
            dataBases = new Gson().fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // No picker can work without dictionary data, so the user gets a toast and the activity
        // closes. The return skips the category lookups below.
        if (dataBases == null || dataBases.isEmpty()) {
            ToastUtil.showToast(this, "初始化基础数据失败！");
            finish();
            return;
        }

        //恢复上次填写的内容
        displayUserHistoryConditionData();

        // The history display just above means saved values are shown here and again once initData
        // continues. Each lookup returns a fresh list, so removing from it leaves the dictionary
        // untouched. Index 3 is dropped from the sex options; the "1003" category must hold at
        // least four items, or remove throws IndexOutOfBoundsException.
        sexDataBases = findDataBaseByCode("1003");
        sexDataBases.remove(3);
        // Each remaining category code maps to exactly one criterion. The same codes are passed to
        // CustomPopWindow3 in the select methods, for example "1014" for marital status, so the
        // two places must stay in step.
        maritalDataBases = findDataBaseByCode("1014");
        ageDataBases = findDataBaseByCode("1001");
        workExperienceDataBases = findDataBaseByCode("1005");
        schoolingDataBases = findDataBaseByCode("1002");
        politicalDataBases = findDataBaseByCode("1004");
        salaryDataBases = findDataBaseByCode("1009");
        languageDataBases = findDataBaseByCode("1012");
        currentStateDataBases = findDataBaseByCode("1013");
        vipDataBases = findDataBaseByCode("1011");
        workWayDataBases = findDataBaseByCode("1010");
    }

    /**
     * 根据数据字典分类代码查询基础数据
     */
    public List<DataBase> findDataBaseByCode(String code) {
        // Scans the dictionary in order and copies the items of the first entry whose code equals
        // the argument into a new list. The loop then stops, so a later entry with the same code
        // is ignored. An unknown code gives an empty list, and a missing dictionary gives an empty
        // list plus a toast. code must not be null, since equals is called on it.
        List<DataBase> dataBases = new ArrayList<>();
        if (this.dataBases == null || this.dataBases.isEmpty()) {
            ToastUtil.showToast(this, "获取基础数据出错！");
        } else {
            for (DataBase dataBase : this.dataBases) {
                if (code.equals(dataBase.getCode())) {
                    dataBases.addAll(dataBase.getItemes());
                    break;
                }
            }
        }
        // Logs the result size, for example "code:1003;dataBases'size:0" when the category is
        // absent.
        LogUtil.i(TAG, "code:" + code + ";dataBases'size:" + dataBases.size());
        return dataBases;
    }

    /**
     * Chooses which row the next City1 event fills: 0 for current residence, 1 for native place.
     * selectNowIn or selectNativePlace sets it just before the city screen opens; it starts at 0.
     */
    private int chooseCity = 0;

    //选取城市
    public void onEvent(City1 city) {
        // Runs when a City1 is posted. It loads the cached UserRecord for the current phone
        // number, or starts a new one if none is cached, so picks made across the five handlers
        // build up one record instead of replacing it.
        UserRecord data = (UserRecord) CacheUtils.getData(this, "lookForTalent_" + MyApp.getUserPhone() + ".data");
        if (data == null)
            data = new UserRecord();

        // Shows the name in the chosen row, highlighted with indicator_color, and stores both the
        // name and the city code in the record. Any other chooseCity value changes no row, but the
        // record is still written back.
        if (chooseCity == 0) {
            tv_now_in.setText(city.getName());
            tv_now_in.setTextColor(getResources().getColor(R.color.indicator_color));
            data.setCurrentResidence(city.getName());
            data.setCurrentResidenceId(city.getCityCode());
        } else if (chooseCity == 1) {
            tv_birth_place.setText(city.getName());
            tv_birth_place.setTextColor(getResources().getColor(R.color.indicator_color));
            data.setNativePlace(city.getName());
            data.setNativePlaceId(city.getCityCode());

        }
        // Writes the record back under the same per-user key. This is a read-modify-write, so the
        // key string must match the one above and the ones in the other handlers.
        CacheUtils.setData(this, data, "lookForTalent_" + MyApp.getUserPhone() + ".data");
    }

    //选取学校
    public void onEvent(School school) {
        // Same load-or-create, update and store pattern as the city handler, here for the graduate
        // school. The school code is concatenated with "" to give the string passed to
        // setSchoolingId.
        UserRecord data = (UserRecord) CacheUtils.getData(this, "lookForTalent_" + MyApp.getUserPhone() + ".data");
        if (data == null)
            data = new UserRecord();
        tv_graduate_school.setText(school.getName());
        tv_graduate_school.setTextColor(getResources().getColor(R.color.indicator_color));
        data.setSchoolingId(school.getSchoolCode() + "");
        data.setSchoolingName(school.getName());
        CacheUtils.setData(this, data, "lookForTalent_" + MyApp.getUserPhone() + ".data");
    }

    //选取专业
    public void onEvent(Major major) {
        // Same pattern for the major, whose name is shown and stored together with its code.
        UserRecord data = (UserRecord) CacheUtils.getData(this, "lookForTalent_" + MyApp.getUserPhone() + ".data");
        if (data == null)
            data = new UserRecord();
        tv_major.setText(major.getMajorName());
        tv_major.setTextColor(getResources().getColor(R.color.indicator_color));
        data.setSpecialtyName(major.getMajorName());
        data.setSpecialtyId(major.getMajorCode());
        CacheUtils.setData(this, data, "lookForTalent_" + MyApp.getUserPhone() + ".data");
    }

    //选取行业
    public void onEvent(Industry industry) {
        // Same pattern for the industry: the row text and the record both receive the industry
        // name, and the record also keeps its code.
        UserRecord data = (UserRecord) CacheUtils.getData(this, "lookForTalent_" + MyApp.getUserPhone() + ".data");
        if (data == null)
            data = new UserRecord();
        tv_industry.setText(industry.getIndustryName());
        tv_industry.setTextColor(getResources().getColor(R.color.indicator_color));
        data.setIndustryId(industry.getIndustryCode());
        data.setIndustry(industry.getIndustryName());

        CacheUtils.setData(this, data, "lookForTalent_" + MyApp.getUserPhone() + ".data");
    }

    //选取职位
    public void onEvent(Position position) {
        // Same pattern for the position, stored in the record as job title and job title code.
        UserRecord data = (UserRecord) CacheUtils.getData(this, "lookForTalent_" + MyApp.getUserPhone() + ".data");
        if (data == null)
            data = new UserRecord();
        tv_position.setText(position.getPositionName());
        tv_position.setTextColor(getResources().getColor(R.color.indicator_color));
        data.setJobTitleCode(position.getPositionCode());
        data.setJobTitle(position.getPositionName());
        CacheUtils.setData(this, data, "lookForTalent_" + MyApp.getUserPhone() + ".data");
    }

    /**
     * Opens the dictionary picker for sex, passing the filtered list, a title, the TextView to
     * update and category code "1003". The empty check makes the tap do nothing when the category
     * was missing from the dictionary.
     */
    public void selectSex(View view) {
        if (sexDataBases == null || sexDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, sexDataBases, "性别", tv_sex, null, "1003");
        customPopWindow.show();
    }

    /**
     * Same picker built from the "1014" list; the title, target TextView and code must match the
     * criterion.
     */
    public void selectMaritalStatus(View view) {
        if (maritalDataBases == null || maritalDataBases.isEmpty()) {
            return;
        }
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, maritalDataBases, "婚姻状况", tv_marital_status, null, "1014");
        customPopWindow.show();
    }

    public void selectAge(View view) {

        // An empty age list means category "1001" was not in the dictionary, so no picker is
        // shown.
        if (ageDataBases == null || ageDataBases.isEmpty()) {
            return;
        }

        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, ageDataBases, "年龄", tv_age, null, "1001");
        customPopWindow.show();
    }

    public void selectWorkExperience(View view) {

        // Same guard for the work experience options from category "1005".
        if (workExperienceDataBases == null || workExperienceDataBases.isEmpty()) {
            return;
        }

        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, workExperienceDataBases, "工作经验", tv_work_experience, null, "1005");
        customPopWindow.show();
    }

    public void selectEducationBackground(View view) {
        if (schoolingDataBases == null || schoolingDataBases.isEmpty()) {
            return;
        }
        // Education picker for category "1002"; tv_education_background is what onDestroy later
        // saves under "education_background".
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, schoolingDataBases, "学历", tv_education_background, null, "1002");
        customPopWindow.show();
    }

    public void selectPoliticalLandscape(View view) {
        if (politicalDataBases == null || politicalDataBases.isEmpty()) {
            return;
        }
        // Political status picker for category "1004", which targets tv_political_landscape.
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, politicalDataBases, "政治面貌", tv_political_landscape, null, "1004");
        customPopWindow.show();
    }

    public void selectNowIn(View view) {
        // Set before starting the city screen, so the City1 event that comes back lands in the
        // residence row.
        chooseCity = 0;
        SelectCityActivity.actionStart(this);
    }

    public void selectNativePlace(View view) {
        // Same as selectNowIn, but the returning City1 fills the native-place row.
        chooseCity = 1;
        SelectCityActivity.actionStart(this);
    }

    public void selectGraduateSchool(View view) {
        // The choice comes back through onEvent(School), not through an activity result.
        SelectSchoolActivity.actionStart(this);
    }

    public void selectMajor(View view) {
        // The choice comes back through onEvent(Major).
        SelectMajorActivity.actionStart(this);
    }

    public void selectIndustry(View view) {
        // The choice comes back through onEvent(Industry).
        SelectIndustryActivity.actionStart(this);
    }

    public void selectPosition(View view) {
        // The choice comes back through onEvent(Position).
        SelectPositionActivity.actionStart(this);
    }

    public void selectSkill(View view) {

    }

    public void selectSalary(View view) {
        if (salaryDataBases == null || salaryDataBases.isEmpty()) {
            return;
        }
        // Salary picker for category "1009". tv_salary is the TextView passed to the picker, and
        // its text is what onDestroy saves under "salary".
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, salaryDataBases, "薪资", tv_salary, null, "1009");
        customPopWindow.show();
    }

    public void selectJobPosition(View view) {

    }

    public void selectProfessionalCertificate(View view) {

    }

    public void selectLanguageGoodAt(View view) {
        if (languageDataBases == null || languageDataBases.isEmpty()) {
            return;
        }
        // Language picker for category "1012", which targets tv_language_good_at.
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, languageDataBases, "擅长语种", tv_language_good_at, null, "1012");
        customPopWindow.show();
    }

    public void selectCurrentWorkingStatus(View view) {
        if (currentStateDataBases == null || currentStateDataBases.isEmpty()) {
            return;
        }
        // Working-status picker for category "1013"; its text is saved under
        // "current_working_status".
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, currentStateDataBases, "工作状态", tv_current_working_status, null, "1013");
        customPopWindow.show();
    }

    public void selectIsVIP(View view) {
        if (vipDataBases == null || vipDataBases.isEmpty()) {
            return;
        }
        // VIP filter picker for category "1011", which targets tv_is_vip.
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, vipDataBases, "是否VIP", tv_is_vip, null, "1011");
        customPopWindow.show();
    }

    public void selectWayToWork(View view) {
        if (workWayDataBases == null || workWayDataBases.isEmpty()) {
            return;
        }
        // Work-style picker for category "1010"; its text is saved under "way_to_work".
        CustomPopWindow3 customPopWindow = new CustomPopWindow3(this, workWayDataBases, "工作方式", tv_way_to_work, null, "1010");
        customPopWindow.show();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void showNextPage() {

    }

    @Override
    protected void showPreviousPage() {
        // Closes with the close transition from the base class, the same as onBackPressed.
        finish();
        overridePendingTransition(activityCloseEnterAnim, activityCloseExitAnim);
    }

    public static void actionStart(Context context) {
        // Plain launcher with no extras, since this screen reads no input from its Intent.
        Intent intent = new Intent(context, LookForTalentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Order matters here. Unregistering means no onEvent call can reach the TextView fields
        // after they are nulled below. The save must also run before the nulling, since it reads
        // their text.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        saveUserHistoryConditionData();

        mPopData = null;
        mPopDataList = null;
        mPopSubDataList = null;

        ll_select_sex = null;
        ll_select_marital_status = null;
        ll_select_age = null;
        ll_select_work_experience = null;
        ll_select_education_background = null;
        ll_select_political_landscape = null;
        ll_select_now_in = null;
        ll_select_birth_place = null;
        ll_select_graduate_school = null;
        ll_select_major = null;
        ll_select_industry = null;
        ll_select_position = null;
        ll_select_skill = null;
        ll_select_salary = null;
        ll_select_job_position = null;
        ll_select_professional_certificate = null;
        ll_select_language_good_at = null;
        ll_select_current_working_status = null;
        ll_select_is_vip = null;
        ll_select_way_to_work = null;

        tv_sex = null;
        tv_marital_status = null;
        tv_age = null;
        tv_work_experience = null;
        tv_education_background = null;
        tv_political_landscape = null;
        tv_now_in = null;
        tv_birth_place = null;
        tv_graduate_school = null;
        tv_major = null;
        tv_industry = null;
        tv_position = null;
        tv_skill = null;
        tv_salary = null;
        tv_job_position = null;
        tv_professional_certificate = null;
        tv_language_good_at = null;
        tv_current_working_status = null;
        tv_is_vip = null;
        tv_way_to_work = null;
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, then the same close transition as
        // showPreviousPage is played.
        super.onBackPressed();
        overridePendingTransition(activityCloseEnterAnim, activityCloseExitAnim);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every touch to mDetector from the base class before normal dispatch. Its result
        // is ignored, so child views still receive each event.
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
