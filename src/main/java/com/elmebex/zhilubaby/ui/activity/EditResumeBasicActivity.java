/*
 * Edits the basic-information section of a resume and keeps a cached copy of it up to date as the
 * user works. On start it loads a cached vitae JSON and a UserRecord, either the default ones or,
 * when a resumesCode extra is given, the ones stored under that code. It copies values into
 * TextViews whose ids share their names with the JSON keys. Picks made in dialogs set a label and
 * a code tag on a view. Picks made in other activities come back through EventBus onEvent
 * handlers, which read the chooseState, chooseCity or chooseInput flag set just before launch.
 * Photos go camera or gallery, then crop, then upload, and IMAGE_SELECT_STATE and GRIDVIEWPOSITION
 * decide where the uploaded URL lands. The next button runs checkData, which copies view values
 * into UserRecord through reflection, then bindData, which caches the record and moves on to the
 * experience screen.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.adapter.SelectImageAdapter;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.bean.Major;
import com.elmebex.zhilubaby.bean.Position;
import com.elmebex.zhilubaby.bean.School;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.util.SDCardUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.AgeDialog;
import com.elmebex.zhilubaby.widget.CustomPopWindow2;
import com.elmebex.zhilubaby.widget.DragGridView;
import com.elmebex.zhilubaby.widget.SelectPhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;

public class EditResumeBasicActivity extends BaseActivity {
    /**
     * Photo-grid mode read by MyHandler once an upload succeeds: 1 appends the new URL and 2
     * replaces the image at GRIDVIEWPOSITION. It is static, so the value is shared by every
     * instance of this activity.
     */
    private static int IMAGE_SELECT_STATE;
    /**
     * Grid index recorded when an existing image is tapped. The replace branch of MyHandler uses
     * it after the upload finishes, which may be well after the tap.
     */
    private static int GRIDVIEWPOSITION;
    int[] location = new int[2];
    /**
     * MyHandler compares its size with picCount to decide whether to show the upload-success
     * toast.
     */
    private List<Uri> selectImages = new ArrayList<Uri>();
    private static final String TAG = EditResumeBasicActivity.class.getSimpleName();
    private Context mContext;
    private Button bt_next;
    private RelativeLayout rl_age;
    private TextView tv_age;
    private RelativeLayout rl_work_experience;
    private TextView tv_workYearsName;
    private RelativeLayout rl_schooling;
    private TextView tv_schooling;
    private RelativeLayout rl_require_position;
    private TextView tv_jobkey;
    private RelativeLayout rl_expect_salary;
    private TextView tv_salary;
    private RelativeLayout rl_owned_industry;
    private TextView tv_industry;
    private RelativeLayout rl_expect_industry;
    private TextView tv_expect_industry;
    private RelativeLayout rl_working;
    private TextView tv_workTypeName;
    private RelativeLayout rl_current_state;
    private TextView tv_workingStatus;
    private RelativeLayout rl_skill_lable;
    private TextView tv_skillsDepict;
    private RelativeLayout rl_hobby;
    private TextView tv_hobby;
    private RelativeLayout rl_self_evaluation;
    private TextView tv_evaluate;
    private RelativeLayout rl_marital_status;
    private TextView tv_maritalStatus;
    private TextView tv_politicalStatus;
    private RelativeLayout rl_political_status;
    private RelativeLayout rl_now_address;
    private TextView tv_currentResidence;
    private RelativeLayout rl_native_place;
    private TextView tv_nativePlace;
    private RelativeLayout rl_positional_titles;
    private TextView tv_technicalTitle;
    private RelativeLayout rl_professional_certificate;
    private TextView tv_certificate;
    private RelativeLayout rl_good_at_language;
    private TextView tv_goodLanguages;
    private TextView tv_userName;
    private RadioGroup rg_sex;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private RelativeLayout rl_work_position;
    private TextView tv_work_position;
    private RelativeLayout rl_end_school_status;
    private RelativeLayout rl_major;
    private TextView end_school_name;
    private TextView tv_major;
    /**
     * 选择状态，为0时选的是所属行业，为1时选的是期望行业
     */
    private int chooseState = 0;
    /**
     * 当前输入项：0技能标签，1兴趣爱好/自我评价，2职称，3职业证书
     */
    private int chooseInput = 0;

    /**
     * 选择城市，为0时代表现居住地，为1时代表籍贯，为3时代表工作地点
     */
    private int chooseCity = 0;
    private UserRecord userRecord;

    /**
     * Each name plays three roles at once: a layout id resolved through Utils.getIdByName, a key
     * in the cached vitae JSON, and the suffix of a UserRecord setter matched case-insensitively
     * in checkData. Renaming one entry means changing the layout id, the JSON key and the setter
     * together. These views store their value as plain text.
     */
    private String[] idsEmpty = {"userName", "industry", "workingPiston", "workingStatus", "speciality", "hobby", "evaluate", "currentResidence", "nativePlace", "certificate", "technicalTitle"};
    /**
     * Views filled from pick lists, whose text is the shown label. Entries pair by index with
     * dialogTag. For example, index 2 "schooling" shows the label, while its code lives in the
     * view tag under "schoolingCode".
     */
    private String[] dialogEmpty = {"ageName", "workYearsName", "schooling", "jobKey", "salary", "workingTypeName", "workingStatus", "maritalStatusName", "politicalStatus", "goodLanguages"};
    /**
     * Same order as dialogEmpty. initData reads each key from the vitae to set the view tag, and
     * checkData calls "set" plus this name with the tag parsed to Integer where possible. Keep
     * both arrays the same length and order, or labels and codes will be paired wrongly.
     */
    private String[] dialogTag = {"age", "workYears", "schoolingCode", "jobTitleCode", "salaryCode", "workingTypeId", "workingStatusId", "maritalStatus", "politicalStatusId", "goodLanguagesId"};

    /**
     * Every base-data group parsed from the raw resource. The per-field lists below are copies of
     * single groups, picked out by findDataBaseByCode.
     */
    private List<DataBase> dataBases;
    private List<DataBase> workExperienceDataBases;
    private List<DataBase> schoolingDataBases;
    private List<DataBase> salaryDataBases;
    private List<DataBase> workWayDataBases;
    private List<DataBase> currentStateDataBases;
    private List<DataBase> maritalDataBases;
    private List<DataBase> politicalDataBases;
    private List<DataBase> languageDataBases;

    /**
     * Draggable photo grid. Its adapter's image list is the source of truth for headPic when
     * saving.
     */
    private DragGridView gv_active;

    /**
     * 照片集合
     */
    private List<String> mImgUrls = new ArrayList<String>();

    private TitleLayout6 tl_title;

    private SelectImageAdapter selectImageAdapter;
    private ScrollView sv_scroll;

    /**
     * Set from the "resumesCode" extra. When present, every cacheVitae call in this class writes
     * under this code instead of the default slot.
     */
    private String mResumesCode;
    private boolean mIsEdit = false;

    /**
     * Request codes handed to EditSkillActivity and compared in onActivityResult. The photo flow
     * uses its own literal codes 1, 4 and 6.
     */
    public static final int REQUEST_CODE_SKILL_LABEL = 13;
    public static final int REQUEST_CODE_HOBBY = 14;
    public static final int REQUEST_CODE_SELF_ASSESSMENT = 15;
    public static final int REQUEST_CODE_SELECT_CITY = 17;
    public static final int REQUEST_CODE_JOB_TITLE = 18;
    public static final int REQUEST_CODE_PROFESSIONAL_CERTIFICATE = 19;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_resume_basic_info);
        // Registration is what lets picker screens deliver School, Major, Industry, City1,
        // Position, String and String[] events to the onEvent methods below. onDestroy balances it
        // with unregister.
        EventBus.getDefault().register(this);
        sv_scroll = (ScrollView) findViewById(R.id.sv_scroll);

        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.setTitle(R.string.title_basic_info);
        tl_title.setRightVisibility(View.GONE);

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);

        rl_age = (RelativeLayout) findViewById(R.id.rl_age);
        rl_work_experience = (RelativeLayout) findViewById(R.id.rl_work_experience);
        rl_schooling = (RelativeLayout) findViewById(R.id.rl_schooling);
        rl_require_position = (RelativeLayout) findViewById(R.id.rl_require_position);
        rl_expect_salary = (RelativeLayout) findViewById(R.id.rl_expect_salary);
        rl_owned_industry = (RelativeLayout) findViewById(R.id.rl_owned_industry);
        rl_expect_industry = (RelativeLayout) findViewById(R.id.rl_expect_industry);
        rl_working = (RelativeLayout) findViewById(R.id.rl_working);
        rl_current_state = (RelativeLayout) findViewById(R.id.rl_current_state);
        rl_skill_lable = (RelativeLayout) findViewById(R.id.rl_skill_lable);
        rl_hobby = (RelativeLayout) findViewById(R.id.rl_hobby);
        rl_self_evaluation = (RelativeLayout) findViewById(R.id.rl_self_evaluation);
        rl_marital_status = (RelativeLayout) findViewById(R.id.rl_marital_status);
        rl_political_status = (RelativeLayout) findViewById(R.id.rl_political_status);
        rl_now_address = (RelativeLayout) findViewById(R.id.rl_now_address);
        rl_native_place = (RelativeLayout) findViewById(R.id.rl_native_place);
        rl_positional_titles = (RelativeLayout) findViewById(R.id.rl_positional_titles);
        rl_professional_certificate = (RelativeLayout) findViewById(R.id.rl_professional_certificate);
        rl_good_at_language = (RelativeLayout) findViewById(R.id.rl_good_at_language);
        rl_work_position = (RelativeLayout) findViewById(R.id.rl_work_position);
        rl_end_school_status = (RelativeLayout) findViewById(R.id.rl_end_school_status);
        rl_major = (RelativeLayout) findViewById(R.id.rl_major);

        tv_userName = (TextView) findViewById(R.id.userName);
        tv_hobby = (TextView) findViewById(R.id.hobby);
        tv_evaluate = (TextView) findViewById(R.id.evaluate);
        tv_technicalTitle = (TextView) findViewById(R.id.technicalTitle);
        tv_certificate = (TextView) findViewById(R.id.certificate);
        tv_age = (TextView) findViewById(R.id.ageName);
        tv_workYearsName = (TextView) findViewById(R.id.workYearsName);
        tv_schooling = (TextView) findViewById(R.id.schooling);
        tv_salary = (TextView) findViewById(R.id.salary);
        tv_workTypeName = (TextView) findViewById(R.id.workingTypeName);
        tv_workingStatus = (TextView) findViewById(R.id.workingStatus);
        tv_maritalStatus = (TextView) findViewById(R.id.maritalStatusName);
        tv_politicalStatus = (TextView) findViewById(R.id.politicalStatus);
        tv_goodLanguages = (TextView) findViewById(R.id.goodLanguages);
        tv_skillsDepict = (TextView) findViewById(R.id.speciality);
        tv_nativePlace = (TextView) findViewById(R.id.nativePlace);
        tv_currentResidence = (TextView) findViewById(R.id.currentResidence);
        tv_industry = (TextView) findViewById(R.id.industry);
        tv_expect_industry = (TextView) findViewById(R.id.tv_expect_industry);
        tv_jobkey = (TextView) findViewById(R.id.jobKey);
        tv_work_position = (TextView) findViewById(R.id.workingPiston);
        end_school_name = (TextView) findViewById(R.id.end_school_name);
        tv_major = (TextView) findViewById(R.id.tv_major);

        gv_active = (DragGridView) findViewById(R.id.gv_active);

        bt_next = (Button) findViewById(R.id.bt_next);
        // A missing or empty extra means a new resume. initData reads mIsEdit afterwards, so this
        // must run first.
        mResumesCode = getIntent().getStringExtra("resumesCode");
        if (!TextUtils.isEmpty(mResumesCode)) {
            mIsEdit = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideSoftInputView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * saveHeadPic runs on every destroy, including the finish() at the end of bindData. This means
     * the current photo order is cached even when the user leaves without pressing next.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveHeadPic();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Joins the adapter's current image list with ';' and no trailing separator. For example
     * ["a","b","c"] becomes "a;b;c", and an empty list becomes "". It stores that string as
     * headPic and the same list as a JSON array string as headPicUri, then caches the whole
     * record. It depends on selectImageAdapter and userRecord, both created in initData.
     */
    private void saveHeadPic() {
        StringBuffer imgs = new StringBuffer();
        List<String> uri = selectImageAdapter.getImagesList();
        for (int i = 0; i < uri.size(); i++) {
            if ((i + 1) == uri.size()) {
                imgs.append(uri.get(i));
            } else {
                imgs.append(uri.get(i) + ";");
            }
        }
        userRecord.setHeadPicUri(JSON.toJSONString(uri));
        userRecord.setHeadPic(imgs.toString());
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }
    }

    @Override
    protected void initData() {
        // Set before initDataBase because its failure toast and findDataBaseByCode's toast both
        // use mContext.
        mContext = this;
        initDataBase();
        JSONObject vitae = VitaeUtils.getVitae();
        userRecord = VitaeUtils.getUserRecordMsg();
        // In edit mode the default vitae and record are replaced by the ones stored under
        // mResumesCode. If the query callback delivers a non-null record, it overwrites whatever
        // record the call returned.
        if (mIsEdit) {
            vitae = VitaeUtils.getVitae(mResumesCode);
            userRecord = VitaeUtils.getRecordByResumesCode(this, mResumesCode, new VitaeUtils.OnQueryDefRecordCallback() {
                @Override
                public boolean onCallback(UserRecord data) {
                    if (null != data) {
                        userRecord = data;
                    }
                    return true;
                }

            });
        }
        if (vitae != null) {
            int i;
            // For each plain-text key the vitae holds, the TextView with the same id name gets the
            // value as both text and tag. Any failure, such as an unknown id or a view that is not
            // a TextView, is logged and that key is skipped.
            for (i = 0; i < idsEmpty.length; i++) {
                String emty = idsEmpty[i];
                if (vitae.containsKey(emty)) {
                    try {
                        int id = Utils.getIdByName(emty, "id");
                        TextView view = (TextView) findViewById(id);
                        view.setText(vitae.getString(emty));
                        view.setTag(vitae.get(idsEmpty[i]));
                    } catch (Exception e) {
                        Log.e("jianli", "找不到" + emty);
                    }
                }
            }
            // Here the text comes from the label key and the tag from the parallel code key. For
            // example, "salary" sets the text and "salaryCode" sets the tag, so checkData can
            // later tell a real pick from an unset row.
            for (i = 0; i < dialogEmpty.length; i++) {
                String emty = dialogEmpty[i];
                if (vitae.containsKey(emty)) {
                    try {
                        int id = Utils.getIdByName(emty, "id");
                        TextView view = (TextView) findViewById(id);
                        view.setText(vitae.getString(emty));
                        view.setTag(vitae.get(dialogTag[i]));
                    } catch (Exception e) {
                        Log.e("jianli", "找不到" + emty);
                    }
                }
            }
            // Rebuilds the age row from the numeric "age" when no label was cached. Age 25 becomes
            // the text "25岁" with tag "25". A null age resets the row to the placeholder 填写 with a
            // null tag, which checkData treats as unset.
            if (!vitae.containsKey("ageName")) {
                try {
                    if (vitae.getString("age") != null) {
                        tv_age.setText(vitae.getString("age") + "岁");
                        tv_age.setTag(vitae.getString("age"));
                    } else {
                        tv_age.setText("填写");
                        tv_age.setTag(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Guarantees a record for the rest of the screen even when no cache exists.
        if (null == userRecord) {
            userRecord = new UserRecord();
        }

        // Sex 0 checks the male button and any other non-null value checks female. School name and
        // major are restored only inside this branch, so they stay blank when sex is unset.
        if (userRecord.getSex() != null) {
            if (userRecord.getSex() == 0) {
                rb_male.setChecked(true);
            } else {
                rb_female.setChecked(true);
            }
            if (userRecord.getSchoolingName() != null) {
                end_school_name.setText(userRecord.getSchoolingName());
            }

            if (userRecord.getSpecialtyName() != null) {
                tv_major.setText(userRecord.getSpecialtyName());
            }
        }

        // Each of the three recognised marital codes sets the label, the same code as tag, and the
        // record's name field. Any other code leaves the row as the vitae loops set it.
        if (userRecord.getMaritalStatus() != null) {
            if (userRecord.getMaritalStatus() == 101401) {
                tv_maritalStatus.setText("不限");
                tv_maritalStatus.setTag(101401);
                userRecord.setMaritalStatusName("不限");
            } else if (userRecord.getMaritalStatus() == 101402) {
                tv_maritalStatus.setText("未婚");
                tv_maritalStatus.setTag(101402);
                userRecord.setMaritalStatusName("未婚");
            } else if (userRecord.getMaritalStatus() == 101403) {
                tv_maritalStatus.setText("已婚");
                tv_maritalStatus.setTag(101403);
                userRecord.setMaritalStatusName("已婚");
            }
        }
        // Splits the stored ';'-joined headPic and drops empty pieces. For example "a;;b" yields
        // [a, b], and a null or empty string yields an empty grid.
        String uri = userRecord.getHeadPic();
        if (!TextUtils.isEmpty(uri)) {
            String[] strs = uri.split(";");
            for (int i = 0; i < strs.length; i++) {
                if (!TextUtils.isEmpty(strs[i])) {
                    mImgUrls.add(strs[i]);
                }
            }
        }
        // The adapter is built here and not in initView because it needs mImgUrls filled.
        // saveHeadPic and the grid listeners all rely on it existing.
        selectImageAdapter = new SelectImageAdapter(mContext, mImgUrls);
        gv_active.setAdapter(selectImageAdapter);

    }

    /**
     * Parses the raw "database" resource and takes its "responseBody" array as a list of DataBase
     * groups. A syntax error or an empty result shows a toast and finishes the activity. Otherwise
     * each picker list is filled from one group code.
     */
    private void initDataBase() {
        InputStream in = getResources().openRawResource(R.raw.database);
        String str = StreamUtil.readStreamAsStr(in);
        JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(str);
        JsonObject rootObj = rootElement.getAsJsonObject();
        JsonArray dataJsonArray = rootObj.getAsJsonArray("responseBody");
        Gson gson = new Gson();
        try {
            dataBases = gson.fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (dataBases == null || dataBases.isEmpty()) {
            ToastUtil.showToast(mContext, "初始化基础数据失败！");
            finish();
        } else {
            workExperienceDataBases = findDataBaseByCode("1005");
            // Removes the first item of this group, so the picker starts at its second entry. The
            // same is done for the marital list below.
            workExperienceDataBases.remove(0);
            schoolingDataBases = findDataBaseByCode("1002");
            salaryDataBases = findDataBaseByCode("1009");
            workWayDataBases = findDataBaseByCode("1010");
            currentStateDataBases = findDataBaseByCode("1013");
            maritalDataBases = findDataBaseByCode("1014");
            maritalDataBases.remove(0);
            politicalDataBases = findDataBaseByCode("1004");
            languageDataBases = findDataBaseByCode("1012");
        }
    }

    /**
     * Returns a new list holding the items of the first group whose code equals the argument. The
     * list is empty when no group matches or when the base data is missing, the latter with a
     * toast. Because the items are copied into a fresh list, the remove(0) calls in initDataBase
     * leave the groups inside dataBases unchanged.
     */
    public List<DataBase> findDataBaseByCode(String code) {
        List<DataBase> dataBases = new ArrayList<DataBase>();
        if (null != this.dataBases && !this.dataBases.isEmpty()) {
            for (DataBase dataBase : this.dataBases) {
                if (code.equals(dataBase.getCode())) {
                    dataBases.addAll(dataBase.getItemes());
                    break;
                }
            }
        } else {
            ToastUtil.showToast(mContext, "获取基础数据出错！");
        }
        LogUtil.i(TAG, "code:" + code + ";dataBases'size:" + dataBases.size());
        return dataBases;
    }

    /**
     * Validates the form and copies it into userRecord in one pass. Setters are found by comparing
     * "set" plus the field name, ignoring case, so "userName" reaches setUserName. The first
     * missing required field shows that view's contentDescription as the message and stops both
     * loops. An exception on one field is printed and that field is skipped. The name checks at
     * the end run regardless of earlier failures, so more than one toast can appear.
     */
    private boolean checkData() {
        Class<UserRecord> userCls = UserRecord.class;
        boolean isJoin = true;
        if (userRecord == null) {
            userRecord = new UserRecord();
        }
        Method[] methods = userCls.getDeclaredMethods();
        int i;
        for (i = 0; i < idsEmpty.length; i++) {
            if (isJoin) {
                try {
                    String emty = idsEmpty[i];
                    int id = Utils.getIdByName(emty, "id");
                    TextView view = (TextView) findViewById(id);
                    // These four fields are optional: their text is copied even when blank or
                    // still the placeholder. Every other plain-text field must be non-empty and
                    // not 填写 to pass.
                    if (emty.equals("currentResidence") || emty.equals("nativePlace") || emty.equals("technicalTitle") || emty.equals("certificate")) {
                        for (Method method : methods) {
                            String name = method.getName();
                            if (name.equalsIgnoreCase("set" + idsEmpty[i])) {
                                method.invoke(userRecord, view.getText() + "");
                            }
                        }
                    } else if (!TextUtils.isEmpty(view.getText()) && !"填写".equals(view.getText().toString())) {
                        for (Method method : methods) {
                            String name = method.getName();
                            if (name.equalsIgnoreCase("set" + idsEmpty[i])) {
                                method.invoke(userRecord, view.getText() + "");
                            }
                        }
                    } else {
                        // The contentDescription of each required view doubles as its validation
                        // message.
                        Utils.showToast(view.getContentDescription().toString());
                        isJoin = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        for (i = 0; i < dialogEmpty.length; i++) {
            if (isJoin) {
                try {
                    String emty = dialogEmpty[i];
                    int id = Utils.getIdByName(dialogEmpty[i], "id");
                    TextView view = (TextView) findViewById(id);
                    // Optional pick-list fields. Label and tag are copied even when nothing was
                    // picked. A null tag makes toString throw, and the fallback then passes the
                    // null tag to the setter.
                    if (emty.equals("maritalStatusName") || emty.equals("politicalStatus") || emty.equals("goodLanguages")) {
                        for (Method method : methods) {
                            String name = method.getName();
                            if (name.equalsIgnoreCase("set" + dialogEmpty[i])) {
                                method.invoke(userRecord, view.getText() + "");
                            }
                            if (name.equalsIgnoreCase("set" + dialogTag[i])) {
                                try {
                                    // Tags are stored as numeric strings or Integers. For example
                                    // tag "3" becomes Integer 3 for an Integer setter. A tag that
                                    // does not parse is passed through as it is.
                                    String tag = view.getTag().toString();
                                    Integer val = Integer.parseInt(tag);
                                    method.invoke(userRecord, val);
                                } catch (Exception e) {
                                    method.invoke(userRecord, view.getTag());
                                }
                            }
                        }
                    } else if (view.getTag() == null || "".equals(view.getTag())) {
                        // A required pick-list field counts as unset when its tag is null or an
                        // empty string, whatever its text shows.
                        Utils.showToast(view.getContentDescription().toString());
                        isJoin = false;
                    } else {
                        for (Method method : methods) {
                            String name = method.getName();
                            if (name.equalsIgnoreCase("set" + dialogEmpty[i])) {
                                method.invoke(userRecord, view.getText() + "");
                            }
                            if (name.equalsIgnoreCase("set" + dialogTag[i])) {
                                try {
                                    String tag = view.getTag().toString();
                                    Integer val = Integer.parseInt(tag);
                                    method.invoke(userRecord, val);
                                } catch (Exception e) {
                                    method.invoke(userRecord, view.getTag());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        // Accepts names of 2 to 10 characters inclusive. A 1-character or 11-character name fails
        // and clears isJoin.
        if (tv_userName.getText().length() > 10 || tv_userName.getText().length() < 2) {
            ToastUtil.showToast(mContext, "姓名超过字数限制");
            isJoin = false;
        }
        // userName stays null when the reflective copy never reached it, for example on a fresh
        // record.
        if ((userRecord.getUserName()) == null) {
            ToastUtil.showToast(mContext, "姓名不能为空");
            isJoin = false;
        }
        return isJoin;
    }


    /**
     * Runs only after checkData passes. Sex is 0 when the male button is checked and 1 otherwise,
     * including when neither is checked. The record is cached by saveHeadPic and then again here.
     * After that the experience screen is opened, keyed by mResumesCode in edit mode, and this
     * screen finishes, which calls saveHeadPic once more from onDestroy.
     */
    private void bindData() {
        if (userRecord == null) {
            userRecord = new UserRecord();
        }
        userRecord.setUserName(tv_userName.getText().toString());
        if (rg_sex.getCheckedRadioButtonId() == R.id.rb_male) {
            userRecord.setSex(0);
        } else {
            userRecord.setSex(1);
        }
        saveHeadPic();
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
            EditResumeExprienceActivity.actionStart(mContext, mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
            EditResumeExprienceActivity.actionStart(mContext);
        }
        finish();

    }

    @Override
    protected void initListener() {
        gv_active.setOnChangeListener(
                new DragGridView.OnChanageListener() {

                    @Override
                    public void onChange(int from, int to) {
                        // Moves the dragged item by swapping neighbours one step at a time.
                        // Dragging from 0 to 2 swaps (0,1) then (1,2), so the item from slot 0
                        // ends in slot 2 and the two before it shift left one place. Dragging
                        // backwards swaps toward lower indices in the adapter list.
                        if (from < to) {
                            for (int i = from; i < to; i++) {
                                Collections.swap(mImgUrls, i, i + 1);
                                selectImageAdapter.swapList(i, i + 1);
                            }
                        } else if (from > to) {
                            for (int i = from; i > to; i--) {
                                selectImageAdapter.swapList(i, i - 1);
                            }
                        }
                    }
                });

        gv_active.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A position equal to the image count lies past the last image, so it starts a new
                // photo with append mode (1). Tapping an existing image records its index and
                // opens the delete/replace dialog instead.
                if (position == selectImageAdapter.getImagesList().size()) {
                    new SelectPhotoModel(mContext, 1);
                    IMAGE_SELECT_STATE = 1;
                } else {
                    GRIDVIEWPOSITION = position;
                    publishActivityDialog(position);
                }
            }
        });
        rl_age.setOnClickListener(this);
        rl_work_experience.setOnClickListener(this);
        rl_schooling.setOnClickListener(this);
        rl_require_position.setOnClickListener(this);
        rl_expect_salary.setOnClickListener(this);
        rl_owned_industry.setOnClickListener(this);
        rl_expect_industry.setOnClickListener(this);
        rl_working.setOnClickListener(this);
        rl_current_state.setOnClickListener(this);
        rl_skill_lable.setOnClickListener(this);
        rl_hobby.setOnClickListener(this);
        rl_self_evaluation.setOnClickListener(this);
        rl_marital_status.setOnClickListener(this);
        rl_political_status.setOnClickListener(this);
        rl_now_address.setOnClickListener(this);
        rl_native_place.setOnClickListener(this);
        rl_positional_titles.setOnClickListener(this);
        rl_professional_certificate.setOnClickListener(this);
        rl_good_at_language.setOnClickListener(this);
        rl_work_position.setOnClickListener(this);
        rl_end_school_status.setOnClickListener(this);
        rl_major.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    /**
     * Kept as a field so SelectPicListener can dismiss the dialog after any button press.
     */
    private Dialog dialogPublish;
    private Button btn_take_photo;
    private Button btn_take_video;
    private Button btn_cancel;
    private Button but_delete;

    /**
     * 弹窗
     */
    private void publishActivityDialog(int index) {
        View view = View.inflate(mContext, R.layout.dialog_upload_pic, null);
        dialogPublish = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialogPublish.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogPublish.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the full display height and makes it full width, so the sheet sits
        // at the bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A single listener holding the tapped grid index serves all four buttons, so delete and
        // replace both act on that slot.
        SelectPicListener listener = new SelectPicListener(index);

        but_delete = (Button) view.findViewById(R.id.but_delete);
        but_delete.setOnClickListener(listener);
        btn_take_photo = (Button) view.findViewById(R.id.btn_photo);
        btn_take_photo.setOnClickListener(listener);
        // 设置拍照按钮的监听器
        btn_take_video = (Button) view.findViewById(R.id.btn_video);
        btn_take_video.setOnClickListener(listener);
        // 设置取消Dilaog的监听器
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(listener);

        // Applies the position and size set on wl above, before the dialog is shown.
        dialogPublish.onWindowAttributesChanged(wl);
        dialogPublish.setCanceledOnTouchOutside(true);
        dialogPublish.show();
    }

    /**
     * Any button switches to replace mode (2) before acting. Delete removes the image at position
     * from the adapter. The photo button opens the gallery picker limited to one image with
     * request code 4. The btn_video button launches camera capture through selectImageFromCamera.
     * The dialog is dismissed afterwards in every case.
     */
    private class SelectPicListener implements View.OnClickListener {
        int position;

        public SelectPicListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            IMAGE_SELECT_STATE = 2;
            switch (v.getId()) {
                case R.id.but_delete:
                    selectImageAdapter.removeImageListPosition(position);
                    break;
                case R.id.btn_photo:
                    Intent intent = new Intent(mContext, ImageSelectActivity.class);
                    intent.putExtra("maxphotonumkey", 1);
                    ((Activity) mContext).startActivityForResult(intent, 4);
                    break;
                case R.id.btn_video:
                    selectImageFromCamera();
                    break;
                default:
                    break;
            }
            dialogPublish.dismiss();
        }
    }

    /**
     * 拍照
     */
    public void selectImageFromCamera() {
        // Camera shots from this method always replace a slot rather than append.
        IMAGE_SELECT_STATE = 2;
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照片存储位置为sd卡本目录下
        // 这里设置为固定目录，然后以当前时间为文件名，表示要保存的照片
        String picPath = Environment.getExternalStorageDirectory() + Utils.getString(R.string.PICTURE_PATH);
        File dir = new File(picPath);
        if (!dir.exists()) {
            dir.mkdirs(); // 创建文件夹
        }
        // The file is named after the current millisecond time. Its absolute path is stored in
        // shared preferences under "crem_imag_file" because the camera writes to EXTRA_OUTPUT, so
        // onActivityResult for request code 1 reads the path back from there instead of from the
        // intent.
        File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        SharePreUtil.getInstance().put("crem_imag_file", file.getAbsolutePath());
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) mContext).startActivityForResult(openCameraIntent, 1);
    }

    @Override
    protected void processClick(View v) {
        // Handles clicks by view id. Several branches set a choice flag before launching a picker,
        // and the matching onEvent handler reads that flag when the result arrives.
        switch (v.getId()) {
            case R.id.bt_next:
                if (checkData()) {
                    bindData();
                }
                break;
            case R.id.rl_age:
                showAgeDialog();
                break;
            case R.id.rl_work_experience:
                showWorkExperienceDialog();
                break;
            case R.id.rl_work_position:
                // Value 3 routes the City1 result to the work-location row. 0 and 1 below route it
                // to the current residence and the native place.
                chooseCity = 3;
                SelectCityActivity.actionStart(mContext);
                break;
            case R.id.rl_schooling:
                showSchoolingDialog();
                break;
            case R.id.rl_require_position:
                SelectPositionActivity.actionStart((Activity) mContext);
                break;
            case R.id.rl_expect_salary:
                showSalaryDialog();
                break;
            case R.id.rl_owned_industry:
                // 0 marks the owned-industry row and 1 the expected-industry row, as read by
                // onEvent(Industry).
                chooseState = 0;
                SelectIndustryActivity.actionStart(mContext);
                break;
            case R.id.rl_expect_industry:
                chooseState = 1;
                SelectIndustryActivity.actionStart(mContext);
                break;
            case R.id.rl_working:
                showWorkWayDialog();
                break;
            case R.id.rl_current_state:
                showCurrentStatusDialog();
                break;
            case R.id.rl_skill_lable:
                // chooseInput selects which field the String or String[] result updates. Hobby and
                // self-evaluation both use 1: a String[] with 1 updates hobby, while a single
                // String with 1 updates the evaluation.
                chooseInput = 0;
                EditSkillActivity.actionStart((Activity) mContext, tv_skillsDepict.getText().toString(),
                        REQUEST_CODE_SKILL_LABEL);
                break;
            case R.id.rl_hobby:
                chooseInput = 1;
                EditSkillActivity.actionStart((Activity) mContext, tv_hobby.getText().toString(),
                        REQUEST_CODE_HOBBY);
                break;
            case R.id.rl_self_evaluation:
                chooseInput = 1;
                EditResumeEvaluationActivity.actionStartNew((Activity) mContext, tv_evaluate.getText().toString());
                break;
            case R.id.rl_end_school_status:
                SelectSchoolActivity.actionStart(mContext);
                break;
            case R.id.rl_major:
                SelectMajorActivity.actionStart(mContext);
                break;
            case R.id.rl_marital_status:
                showMaritalDialog();
                break;
            case R.id.rl_political_status:
                showPoliticalDialog();
                break;
            case R.id.rl_now_address:
                chooseCity = 0;
                SelectCityActivity.actionStart(mContext);
                break;
            case R.id.rl_native_place:
                chooseCity = 1;
                SelectCityActivity.actionStart(mContext);
                break;
            case R.id.rl_positional_titles:
                chooseInput = 2;
                EditSkillActivity.actionStart(mContext,
                        tv_technicalTitle.getText() != null ? (String) tv_technicalTitle.getText() : null,
                        REQUEST_CODE_JOB_TITLE);
                break;
            case R.id.rl_professional_certificate:
                chooseInput = 3;
                if (tv_certificate.getTag() == null) {
                    LogUtil.i(TAG, "tag为空了");
                }
                EditSkillActivity.actionStart(mContext,
                        tv_certificate.getText() != null ? (String) tv_certificate.getText() : null,
                        REQUEST_CODE_PROFESSIONAL_CERTIFICATE);
                break;
            case R.id.rl_good_at_language:
                showLanguageDialog();
                break;
        }
    }

    /**
     * EventBus picks the handler by parameter type. The School object is kept as the view tag, and
     * name and code are written to the record and cached at once.
     */
    public void onEvent(School school) {
        end_school_name.setText(school.getName());
        end_school_name.setTag(school);
        if (null == userRecord) {
            userRecord = new UserRecord();
        }
        userRecord.setSchoolingName(school.getName());
        userRecord.setSchoolingId(String.valueOf(school.getSchoolCode()));
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }
    }

    /**
     * Stores the Major as the view tag, copies its name and code into the record, and caches it.
     */
    public void onEvent(Major major) {
        tv_major.setText(major.getMajorName());
        tv_major.setTag(major);
        if (null == userRecord) {
            userRecord = new UserRecord();
        }
        userRecord.setSpecialtyName(major.getMajorName());
        userRecord.setSpecialtyId(major.getMajorCode());
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }
    }

    private void showAgeDialog() {
        AgeDialog ageDialog = new AgeDialog(mContext);
        ageDialog.setCanceledOnTouchOutside(true);
        ageDialog.setAgeListener(new AgeDialog.OnAgeListener() {
            @Override
            public void onClick(String ageStr) {

                tv_age.setText(ageStr);
                // The label carries a one-character suffix that is stripped to get the number. For
                // example "25岁" becomes "25" and then 25, stored in both the tag and the record's
                // age.
                tv_age.setTag(Integer.valueOf(ageStr.substring(0, ageStr.length() - 1)));
                if (userRecord == null) {
                    userRecord = new UserRecord();
                }
                userRecord.setAge(Integer.valueOf(ageStr.substring(0, ageStr.length() - 1)));
                userRecord.setAgeName(ageStr);
                if (mIsEdit) {
                    VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
                } else {
                    VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
                }
            }
        });
        ageDialog.show();
    }

    private void showWorkExperienceDialog() {
        // Shows nothing when the list is null or empty, for example when the group was missing
        // from the base data. The code "1005" matches the group this list was built from in
        // initDataBase, and the same pairing holds for each show…Dialog below.
        if (workExperienceDataBases != null && !workExperienceDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    workExperienceDataBases, "工作经验", tv_workYearsName, null, "1005");
            customPopWindow.show();
        }
    }

    private void showSchoolingDialog() {
        if (schoolingDataBases != null && !schoolingDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    schoolingDataBases, "学历", tv_schooling, null, "1002");
            customPopWindow.show();
        }
    }

    private void showSalaryDialog() {
        if (salaryDataBases != null && !salaryDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    salaryDataBases, "期望薪资", tv_salary, null, "1009");
            customPopWindow.show();
        }
    }

    private void showWorkWayDialog() {
        if (workWayDataBases != null && !workWayDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    workWayDataBases, "工作方式", tv_workTypeName, null, "1010");
            customPopWindow.show();
        }
    }

    private void showCurrentStatusDialog() {
        if (currentStateDataBases != null && !currentStateDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    currentStateDataBases, "当前状态", tv_workingStatus, null, "1013");
            customPopWindow.show();
        }
    }

    private void showMaritalDialog() {
        if (maritalDataBases != null && !maritalDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    maritalDataBases, "婚姻状况", tv_maritalStatus, null, "1014");
            customPopWindow.show();
        }
    }

    private void showPoliticalDialog() {
        if (politicalDataBases != null && !politicalDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    politicalDataBases, "政治面貌", tv_politicalStatus, null, "1004");
            customPopWindow.show();
        }
    }

    private void showLanguageDialog() {
        if (languageDataBases != null && !languageDataBases.isEmpty()) {
            CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
                    languageDataBases, "擅长语种", tv_goodLanguages, null, "1012");
            customPopWindow.show();
        }
    }

    /**
     * Opens the screen for a new resume, using the default cache slot.
     */
    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, EditResumeBasicActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode for the resume stored under resumesCode.
     */
    public static void actionStart(Context mContext, String resumesCode) {
        Intent intent = new Intent(mContext, EditResumeBasicActivity.class);
        intent.putExtra("resumesCode", resumesCode);
        mContext.startActivity(intent);
    }

    /**
     * With chooseState 0, the owned industry updates the row and the record's name, code and
     * parent code, then caches. With 1, only the expected-industry row's text and tag change, and
     * nothing is written to the record or cache.
     */
    public void onEvent(Industry industry) {
        if (chooseState == 0) {
            tv_industry.setTag(industry);
            tv_industry.setText(industry.getIndustryName());
            if (userRecord == null) {
                userRecord = new UserRecord();
            }
            userRecord.setIndustry(industry.getIndustryName());
            userRecord.setIndustryId(industry.getIndustryCode());
            userRecord.setIndustryParentId(industry.getParentCode());
            if (mIsEdit) {
                VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
            } else {
                VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
            }
        } else {
            tv_expect_industry.setTag(industry);
            tv_expect_industry.setText(industry.getIndustryName());
        }
    }

    /**
     * Scrolls the form down 400 pixels and turns off focus on the name field. It then writes the
     * text according to chooseInput: 1 evaluation, 2 technical title, 3 certificate. A value of 0
     * updates no field, but the record is still cached.
     */
    public void onEvent(String input) {
        sv_scroll.smoothScrollBy(0, 400);
        tv_userName.setFocusable(false);
        if (userRecord == null) {
            userRecord = new UserRecord();
        }
        switch (chooseInput) {
            case 1:
                tv_evaluate.setText(input);
                userRecord.setEvaluate(input);
                break;
            case 2:
                tv_technicalTitle.setTag(input);
                tv_technicalTitle.setText(input);
                userRecord.setTechnicalTitle(input);
                break;
            case 3:
                tv_certificate.setTag(input);
                tv_certificate.setText(input);
                userRecord.setCertificate(input);
                break;
        }
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }
    }

    public void onEvent(String[] tags) {
        switch (chooseInput) {
            case 0:
                // An empty or null tag array only clears the row's text. The tag and the record
                // keep their old values.
                if (null == tags || tags.length == 0) {
                    tv_skillsDepict.setText("");
                    break;
                }
                setTextForTag(tags, tv_skillsDepict, chooseInput);
                break;
            case 1:
                if (null == tags || tags.length == 0) {
                    tv_hobby.setText("");
                    break;
                }
                setTextForTag(tags, tv_hobby, chooseInput);
                break;
            case 2:
                if (null == tags || tags.length == 0) {
                    tv_technicalTitle.setText("");
                    break;
                }
                setTextForTag(tags, tv_technicalTitle, chooseInput);
                break;
            case 3:
                if (null == tags || tags.length == 0) {
                    tv_certificate.setText("");
                    break;
                }
                setTextForTag(tags, tv_certificate, chooseInput);
                break;
        }
    }

    /**
     * Joins the tags with ';' and trims the last separator. For example ["java","sql"] builds
     * "java;sql;" and then "java;sql". The result becomes the view's tag and text, and the record
     * field chosen by chooseInput2 is set before caching.
     */
    private void setTextForTag(String[] tags, TextView tv, int chooseInput2) {
        StringBuilder sb = new StringBuilder();
        if (null == tags || tags.length == 0) {
            return;
        }
        for (String tag : tags) {
            sb.append(tag + ";");
        }
        tv.setTag(sb.substring(0, sb.length() - 1).toString());
        tv.setText(sb.substring(0, sb.length() - 1).toString());
        if (userRecord == null) {
            userRecord = new UserRecord();
        }
        switch (chooseInput2) {
            case 0:
                userRecord.setSpeciality(sb.substring(0, sb.length() - 1).toString());
                break;
            case 1:
                userRecord.setHobby(sb.substring(0, sb.length() - 1).toString());
                break;
            case 2:
                userRecord.setTechnicalTitle(sb.substring(0, sb.length() - 1).toString());
                break;
            case 3:
                userRecord.setCertificate(sb.substring(0, sb.length() - 1).toString());
                break;
        }
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }

    }

    public void onEvent(City1 city) {
        if (null == userRecord) {
            userRecord = new UserRecord();
        }
        // The chooseCity flag set in processClick chooses the target row: 0 current residence, 1
        // native place, 3 work location. Any other value updates nothing, though the record is
        // still cached.
        if (chooseCity == 0) {
            tv_currentResidence.setText(city.getName());
            userRecord.setCurrentResidence(city.getName());
            userRecord.setCurrentResidenceId(city.getCityCode());
        } else if (chooseCity == 1) {
            tv_nativePlace.setText(city.getName());
            userRecord.setNativePlace(city.getName());
            userRecord.setNativePlaceId(city.getCityCode());
        } else if (chooseCity == 3) {
            tv_work_position.setText(city.getName());
            userRecord.setWorkingPiston(city.getName());
            userRecord.setWorkingPistonId(city.getCityCode());
        }
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }
    }

    /**
     * Keeps the Position as the tag, copies its name and code into the record's job title fields,
     * and caches it.
     */
    public void onEvent(Position position) {
        tv_jobkey.setText(position.getPositionName());
        tv_jobkey.setTag(position);
        if (userRecord == null) {
            userRecord = new UserRecord();
        }
        userRecord.setJobTitle(position.getPositionName());
        userRecord.setJobTitleCode(position.getPositionCode());
        if (mIsEdit) {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_HOBBY == requestCode) {
            sv_scroll.smoothScrollBy(0, 0);
        } else if (REQUEST_CODE_SKILL_LABEL == requestCode) {
            sv_scroll.smoothScrollBy(0, 0);
        } else if (REQUEST_CODE_SELF_ASSESSMENT == requestCode) {
            sv_scroll.smoothScrollBy(0, 0);
        } else if (REQUEST_CODE_SELECT_CITY == requestCode) {
            sv_scroll.smoothScrollBy(0, 0);
        } else if (REQUEST_CODE_JOB_TITLE == requestCode) {
            sv_scroll.smoothScrollBy(0, 0);
        } else if (REQUEST_CODE_PROFESSIONAL_CERTIFICATE == requestCode) {
            sv_scroll.smoothScrollBy(0, 0);
        }
        // Returns early only when there is no data and the result is not RESULT_OK. The
        // camera result (1) usually arrives with null data but RESULT_OK, because its output goes
        // to EXTRA_OUTPUT.
        if (data == null && resultCode != RESULT_OK) {
            return;
        } else {
            // Photo chain: request 1 (camera) and request 4 (gallery) both lead to startPhotoZoom,
            // and the crop returns under request 6, whose bitmap is saved to a file and uploaded
            // through onImageChange.
            switch (requestCode) {
                case 1:
                    // Reads the path saved by selectImageFromCamera before the camera opened.
                    String fileName = (String) mSdUtil.get("crem_imag_file", "");
                    if (null == fileName) {
                        Utils.showToast("图片已经损坏,请重新选择!");
                    }

                    File file = new File(fileName);
                    // A cancelled capture leaves the file missing or empty. In that case a toast
                    // appears instead of cropping.
                    if (file.exists() && file.length() > 0) {
                        Uri uri = Uri.fromFile(file);
                        startPhotoZoom((Activity) mContext, uri);
                    } else {
                        Utils.showToast("图片已经损坏,请重新选择!");
                    }
                    break;
                case 4:
                    // Only the first path is used, matching the single-image limit set when the
                    // picker was launched.
                    List<String> mlist = data.getStringArrayListExtra("photolist");
                    if (mlist == null || mlist.isEmpty()) {
                        return;
                    }
                    File fileMore = new File(mlist.get(0));
                    if (fileMore.exists() && fileMore.length() > 0) {
                        Uri uri = Uri.fromFile(fileMore);

                        startPhotoZoom((Activity) mContext, uri);
                    } else {
                        Utils.showToast("图片已经损坏,请重新选择!");
                    }
                    break;
                case 6:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // Because the crop intent sets return-data, the cropped bitmap arrives
                            // in the "data" extra. It is written to a file before recycling, and
                            // only the file name is passed on to the upload.
                            Bitmap photo = extras.getParcelable("data");
                            String filename = SDCardUtils.saveToSdCardByBitMap(photo);
                            onImageChange(filename);
                            photo.recycle();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 照片剪裁
     */
    public void startPhotoZoom(Activity activity, Uri uri) {
        // Requests a square 1:1 crop scaled to 120×120 pixels and returned inline as data. The
        // result comes back to onActivityResult under request code 6.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true); // 黑边
        intent.putExtra("scaleUpIfNeeded", true); // 黑边
        // 返回数据
        intent.putExtra("return-data", true);

        activity.startActivityForResult(intent, 6);
    }

    /**
     * what-codes for MyHandler messages. Only the success code is sent in this class.
     */
    private static final int PIC_UPLOAD_SUCCESS = 0;// 上传成功
    private static final int PIC_UPLOAD_FAILURE = -1;// 上傳失败

    /**
     * Created while the activity is constructed, so it uses that thread's looper. handleMessage
     * then runs there and can touch the grid adapter.
     */
    private MyHandler handler = new MyHandler();
    private String pics = "";

    /**
     * Uploads the saved file. On success it rebuilds the ';'-joined headPic from the adapter's
     * current list and caches the record, then posts the returned URL to the handler, which
     * updates the grid on the handler's thread.
     */
    public void onImageChange(String fileNam) {
        UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE).uploadPicture(fileNam).setOnUploadFileEvent(
                new UploadFileUtil.OnUploadFileEvent() {

                    @Override
                    public void onUploadSuccess(String url) {
                        // Counts successful uploads for the whole life of the activity. MyHandler
                        // compares the count with selectImages' size.
                        picCount++;
                        LogUtil.i(TAG, picCount + "--" + url + "上传成功！");
                        Message message = new Message();
                        message.what = PIC_UPLOAD_SUCCESS;
                        message.obj = url;
                        pics = url + ";";
                        // The new URL is not in the adapter yet, because MyHandler adds it after
                        // this message. So the headPic cached here reflects the grid before this
                        // upload. saveHeadPic later caches the updated list.
                        List<String> imgsList = selectImageAdapter.getImagesList();
                        StringBuffer imgs = new StringBuffer();
                        for (int i = 0; i < imgsList.size(); i++) {
                            if ((i + 1) == imgsList.size()) {
                                imgs.append(imgsList.get(i));
                            } else {
                                imgs.append(imgsList.get(i) + ";");
                            }
                        }
                        userRecord.setHeadPicUri(JSON.toJSONString(imgsList));
                        userRecord.setHeadPic(imgs.toString());
                        if (mIsEdit) {
                            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
                        } else {
                            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
                        }
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onUploadFailure(int picCount) {

                    }

                });
    }

    private int picCount = 0;

    /**
     * Applies an uploaded URL to the grid. Mode 1 appends it and mode 2 replaces the image at
     * GRIDVIEWPOSITION. Any other mode leaves the grid unchanged.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PIC_UPLOAD_SUCCESS:
                    if (picCount == selectImages.size()) {
                        ToastUtil.showToast(mContext, "图片上传成功！");
                    }
                    if (
                            IMAGE_SELECT_STATE == 1) {
                        selectImageAdapter.add((String) msg.obj);
                    } else if (IMAGE_SELECT_STATE == 2) {
                        selectImageAdapter.setListForPosition(GRIDVIEWPOSITION, (String) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The same preference store that selectImageFromCamera writes the camera file path to.
     */
    private SharePreUtil mSdUtil = SharePreUtil.getInstance();
}
