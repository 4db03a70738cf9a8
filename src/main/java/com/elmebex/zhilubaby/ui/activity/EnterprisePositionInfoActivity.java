/*
 * Builds the job-requirements form. Clicks on the sex, age, education and work-experience rows
 * open pickers, and each picker is handed the matching TextView. initData loads a bundled JSON
 * dictionary from a raw resource and parses its responseBody array into DataBase groups.
 * findDataBaseByCode then copies the items of single groups into per-field lists. The education
 * and work-experience pickers read those lists, while the sex picker uses fixed labels and age
 * comes from AgeDialog. If the dictionary parses to nothing, the screen shows a toast and closes.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.AgeDialog;
import com.elmebex.zhilubaby.widget.CustomPopWindow;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnterprisePositionInfoActivity extends BaseActivity {

    private static final String TAG = EnterprisePositionInfoActivity.class.getSimpleName();
    private TitleLayout5 tl_title;
    private LinearLayout ll_sex, ll_age, ll_eduction, ll_experience, ll_major, ll_time;
    private Context mContext;
    private TextView tv_sex, tv_age, tv_eduction, tv_experience, tv_major, tv_time;
    private EditText et_major_require;
    /**
     * The whole parsed dictionary; each entry carries a code and a list of items, and
     * findDataBaseByCode searches it.
     */
    private List<DataBase> dataBases;
    /**
     * Per-field item lists, each copied from the dictionary group whose code initDataBase passes
     * in, for example "1002" for this one.
     */
    private List<DataBase> eductionDataBases;
    private List<DataBase> workYearDataBases;
    private List<DataBase> salaryDataBases;
    private List<DataBase> workWayDataBases;
    private List<DataBase> currentStateDataBases;
    private List<DataBase> maritalDataBases;
    private List<DataBase> PoliticalDataBases;
    private List<DataBase> languageDataBases;

    public static void actionStart(Context context, String userNick, String userAccid, String userHead) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_enterprise_position_info);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        tl_title.setTitle(R.string.title_enterprise_position_require);
        tl_title.setRightText(R.string.title_complete);

        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ll_eduction = (LinearLayout) findViewById(R.id.ll_eduction);
        ll_experience = (LinearLayout) findViewById(R.id.ll_experience);
        ll_major = (LinearLayout) findViewById(R.id.ll_major);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);

        et_major_require = (EditText) findViewById(R.id.et_major_require);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_eduction = (TextView) findViewById(R.id.tv_eduction);
        tv_experience = (TextView) findViewById(R.id.tv_experience);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void initData() {
        // mContext is assigned here rather than in initView, and it must be set before
        // initDataBase because that method's error toasts use it.
        mContext = this;
        initDataBase();
    }

    private void initDataBase() {
        // 1.读取本地的 JSON 格式的数据字典
        // 2.解析

        InputStream in = getResources().openRawResource(R.raw.database);
        // The whole raw resource is read into one string before parsing.
        String strTest = StreamUtil.readStreamAsStr(in);
        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(strTest);
        // The root must be a JSON object holding a responseBody array; only that array is mapped
        // to DataBase objects.
        JsonArray db = el.getAsJsonObject().getAsJsonArray("responseBody");
        try {

            //获取type的类型
            Type founderSetType = new TypeToken<List<DataBase>>() {
            }.getType();

            // If Gson throws JsonSyntaxException, dataBases stays null, and the check below treats
            // that like an empty dictionary and closes the screen.
            dataBases = new Gson().fromJson(db, founderSetType);
            LogUtil.i(TAG, "total dataBases'size:" + (dataBases == null ? 0 : dataBases.size()));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (dataBases != null && !dataBases.isEmpty()) {
            eductionDataBases = findDataBaseByCode("1002");
            workYearDataBases = findDataBaseByCode("1005");
            // Drops the first item of the work-year group, so its picker starts at the second
            // entry; the marital group is trimmed the same way below. This changes only the copied
            // list, not the group inside dataBases.
            workYearDataBases.remove(0);
            salaryDataBases = findDataBaseByCode("1009");
            workWayDataBases = findDataBaseByCode("1010");
            currentStateDataBases = findDataBaseByCode("1013");
            maritalDataBases = findDataBaseByCode("1014");
            maritalDataBases.remove(0);
            PoliticalDataBases = findDataBaseByCode("1004");
            languageDataBases = findDataBaseByCode("1012");


        } else {
            ToastUtil.showToast(mContext, "初始化基础数据失败！");
            // Closing here keeps the user out of a form whose pickers would have no data.
            finish();
        }

    }

    /**
     * Scans the dictionary in order and copies every item of the first group whose code matches
     * into a fresh list; break ignores any later group with the same code. An unknown code returns
     * an empty list. A null or empty dictionary also shows an error toast. For example, if group
     * "1002" holds 5 items, the result has size 5, and callers may modify it without touching
     * dataBases.
     */
    public List<DataBase> findDataBaseByCode(String code) {
        List<DataBase> dataBases = new ArrayList<>();
        if (this.dataBases != null && !this.dataBases.isEmpty()) {
            for (DataBase dataBase : this.dataBases) {
                // Calling equals on the argument means a group whose code is null is skipped
                // instead of throwing.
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


    @Override
    protected void initListener() {
        tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                // The right-hand title action only shows a toast; no form values are gathered or
                // sent here.
                ToastUtil.showToast(mContext, "完成");
            }
        });
        // Passing this means the activity itself serves as each row's View.OnClickListener; this
        // class declares no such interface, so it comes from BaseActivity.
        ll_sex.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_eduction.setOnClickListener(this);
        ll_experience.setOnClickListener(this);
        ll_major.setOnClickListener(this);
        ll_time.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        // Only ids that have a case react; a click from any other view passes through the switch
        // with no effect.
        switch (v.getId()) {
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_age:
                showAgeDialog();
                break;
            case R.id.ll_eduction:
                showEductionDialog();
                break;
            case R.id.ll_experience:
                showWorkYearDialog();
                break;
            case R.id.ll_time:
                showTimeDialog();
                break;
        }
    }

    private void showSexDialog() {
        // Fixed labels, not read from the dictionary.
        String[] sexs = new String[]{"不限", "男", "女"};
        String title = "性别";
        // The picker gets tv_sex as its target view and null as its last argument.
        CustomPopWindow dialog = new CustomPopWindow(this, sexs, title, tv_sex, null);
        dialog.show();
    }

    private void showAgeDialog() {
        final AgeDialog ageDialog = new AgeDialog(mContext);
        ageDialog.setAgeListener(new AgeDialog.OnAgeListener() {
            @Override
            public void onClick(String age) {
                tv_age.setText(age);
                // Drops the last character of the chosen label and stores the rest as an Integer
                // tag, so a label of digits plus one trailing unit character yields that number.
                // Any other shape makes Integer.valueOf throw NumberFormatException.
                tv_age.setTag(Integer.valueOf(age.substring(0, age.length() - 1)));
            }
        });
        ageDialog.show();
    }

    private void showEductionDialog() {
        // A missing or empty education list makes the click do nothing.
        if (eductionDataBases != null && !eductionDataBases.isEmpty()) {
            // Names are copied in list order into an array of the same size, so picker position i
            // matches eductionDataBases.get(i).
            String[] eductionsTemp = new String[eductionDataBases.size()];
            for (int i = 0; i < eductionDataBases.size(); i++) {
                eductionsTemp[i] = eductionDataBases.get(i).getName();
            }
            CustomPopWindow dialog = new CustomPopWindow(this, eductionsTemp, "学历", tv_eduction, null);
            dialog.show();
        }
    }

    private void showWorkYearDialog() {
        if (workYearDataBases != null && !workYearDataBases.isEmpty()) {
            // Same construction as the education picker, built from the trimmed work-year list, so
            // its first entry is the group's second item.
            String[] workYearsTemp = new String[workYearDataBases.size()];
            for (int i = 0; i < workYearDataBases.size(); i++) {
                workYearsTemp[i] = workYearDataBases.get(i).getName();
            }
            CustomPopWindow dialog = new CustomPopWindow(this, workYearsTemp, "工作经验", tv_experience, null);
            dialog.show();
        }
    }

    private void showTimeDialog() {
    }


    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    /**
     * Opens the form with no extras; everything the form needs comes from the bundled dictionary.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EnterprisePositionInfoActivity.class);
        context.startActivity(intent);
    }
}
