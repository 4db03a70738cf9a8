/*
 * First screen of the network-profile form, where the user picks a sex and a marital status. Each
 * tap updates the two-option highlight and at once writes the value into the UserRecord cached
 * under the after_register_fill_network_info key. Marital values come from the dictionary entries
 * for code 1014 loaded in initData, while sex is set to a fixed 0 or 1 after scanning the code
 * 1003 entries. nextStep saves both values and moves on to PersonalNetworkInfoActivity1. skip
 * instead sends just these values with the phone and market numbers to the server, then clears the
 * cache and opens HomeActivity.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DataBaseTool;
import com.elmebex.zhilubaby.widget.WarmPromptDialog1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalNetworkWorldActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    private static final String TAG = "PersonalNetworkWorldActivity";
    private TitleLayout3 tl_title;

    private FrameLayout fl_male;
    private ImageView iv_male;
    private TextView tv_male;

    private FrameLayout fl_female;
    private ImageView iv_female;
    private TextView tv_female;

    private Button btn_unmarried;
    private Button btn_married;

    private Button btn_next_step;
    private TextView tv_skip;

    /**
     * Dictionary entries for code 1003, scanned by name when a sex option is tapped.
     */
    private List<DataBase> sexDataBase;
    /**
     * Dictionary entries for code 1014; the matching entry's code becomes marital_status.
     */
    private List<DataBase> maritalStateDataBase;
    private Context mContext;

    /**
     * initData overwrites these field initializers before any click, so the values used until the
     * user taps are 0 and 101402.
     */
    int sex = 0;
    int marital_status = -1;
    /**
     * Progress spinner used only by skip. The WarmPromptDialog1 in initView is a separate local
     * variable with the same name and does not replace this field.
     */
    ProgressDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_network_world);
        dialog = new ProgressDialog(this);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("个人网络世界");

        fl_male = (FrameLayout) findViewById(R.id.fl_male);
        iv_male = (ImageView) findViewById(R.id.iv_male);
        tv_male = (TextView) findViewById(R.id.tv_male);

        fl_female = (FrameLayout) findViewById(R.id.fl_female);
        iv_female = (ImageView) findViewById(R.id.iv_female);
        tv_female = (TextView) findViewById(R.id.tv_female);

        btn_unmarried = (Button) findViewById(R.id.btn_unmarried);
        btn_married = (Button) findViewById(R.id.btn_married);

        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        // Shown once the views are bound; nothing keeps a reference to it after show.
        WarmPromptDialog1 dialog = new WarmPromptDialog1(this);
        dialog.show();
    }

    @Override
    protected void initData() {
        mContext = this;
        // Each lookup returns the entries for one dictionary code. processClick iterates these
        // lists, so they must be loaded before any option is tapped.
        sexDataBase = DataBaseTool.findDataBaseByCode(this, "1003");
        maritalStateDataBase = DataBaseTool.findDataBaseByCode(this, "1014");
        //默认值
        sex = 0;
        // Default marital code, sent if the user never taps a marital button. The sex default of 0
        // matches the value the male branch of processClick assigns.
        marital_status = 101402;
    }

    @Override
    protected void initListener() {
    }

    public void nextStep(View view) {
        // Re-reads the cached record instead of building a fresh one, so fields stored by other
        // steps survive; only sex and marital status are written here.
        UserRecord userRecord = (UserRecord) CacheUtils.getData(mContext, "after_register_fill_network_info.data");
        if (userRecord == null) {
            userRecord = new UserRecord();
        }
        userRecord.setSex(sex);
        userRecord.setMaritalStatus(marital_status);

        // Saved before the next activity starts. This screen then finishes, so back navigation
        // does not return to it.
        CacheUtils.setData(mContext, userRecord, "after_register_fill_network_info.data");

        PersonalNetworkInfoActivity1.actionStart(this);
        finish();
    }

    /**
     * Submits only sex, marital status, phone and market numbers and leaves every other profile
     * field unsent. On success it ends the form the same way the info step's finish does: the
     * cache is deleted, HomeActivity opens and this screen finishes.
     */
    public void skip(View view) {

        dialog.setMessage("请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        UserRecord userRecord = (UserRecord) CacheUtils.getData(mContext, "after_register_fill_network_info.data");
        if (userRecord == null) {
            userRecord = new UserRecord();
        }

        Map<String, String> paramters = new HashMap<String, String>();
        try {
            paramters.put("sex", sex + "");
            paramters.put("maritalStatus", marital_status + "");
            // Absent phone or market numbers go out as empty strings rather than being dropped.
            paramters.put("phoneNO", userRecord.getPhoneNo() == null ? "" : String.valueOf(userRecord.getPhoneNo()));
            paramters.put("marketNO", userRecord.getMarketNo() == null ? "" : String.valueOf(userRecord.getMarketNo()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        @SuppressWarnings({"unchecked", "rawtypes"})
        ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
        }.getType()) {

            @Override
            public void onSuccess(String data) {// 完成个人信息
                dialog.dismiss();
                // The cached record is discarded only on success. On failure it remains, the
                // spinner is dismissed and the error text is toasted.
                CacheUtils.deleData(mContext, "after_register_fill_network_info.data");
                HomeActivity.actionStart(mContext);
                finish();
            }

            @Override
            public void onFailure(String errorDesc) {
                dialog.dismiss();
                ToastUtil.showToast(mContext, errorDesc);
            }

        };
        HttpUtil.getInstance(this).sendRequest(null,
                "http://app.example/uba.webapp/userNetworkInfo/updateUserNetworkInfo", paramters, callback);
    }

    /**
     * 根据性别变化改变显示
     *
     * @param viewId
     */
    public void updateSexDisplay(int viewId) {
        // Any id other than fl_male shows the female option as selected. Each branch restyles both
        // options so that exactly one has the pressed background.
        if (R.id.fl_male == viewId) {
            fl_male.setBackgroundResource(R.drawable.btn_personal_network_world_male_pressed);
            iv_male.setImageResource(R.drawable.ic_male_white_big);
            tv_male.setTextColor(getResources().getColor(R.color.personal_network_world_male_txt_pressed));

            fl_female.setBackgroundResource(R.drawable.btn_personal_network_world_female_normal);
            iv_female.setImageResource(R.drawable.ic_female_red_big);
            tv_female.setTextColor(getResources().getColor(R.color.personal_network_world_female_txt_pressed));
        } else {
            fl_male.setBackgroundResource(R.drawable.btn_personal_network_world_male_normal);
            iv_male.setImageResource(R.drawable.iv_male_big);
            tv_male.setTextColor(getResources().getColor(R.color.personal_network_world_male_txt_normal));

            fl_female.setBackgroundResource(R.drawable.btn_personal_network_world_female_pressed);
            iv_female.setImageResource(R.drawable.ic_female_white_big);
            tv_female.setTextColor(getResources().getColor(R.color.personal_network_world_female_txt_normal));
        }
    }

    /**
     * 根据婚姻状况的变化改变显示
     *
     * @param viewId
     */
    public void updateMarryDisplay(int viewId) {
        // Same two-way rule as updateSexDisplay: btn_unmarried gets the first look and any other
        // id gets the married look. Each branch resets the other button.
        if (R.id.btn_unmarried == viewId) {
            btn_unmarried.setBackgroundResource(R.drawable.btn_personal_network_world_married_pressed);
            btn_unmarried.setTextColor(getResources().getColor(R.color.personal_network_world_male_txt_normal));

            btn_married.setBackgroundResource(R.drawable.btn_personal_network_world_married_normal);
            btn_married.setTextColor(getResources().getColor(R.color.personal_network_world_married_txt_normal));
        } else {
            btn_unmarried.setBackgroundResource(R.drawable.btn_personal_network_world_married_normal);
            btn_unmarried.setTextColor(getResources().getColor(R.color.personal_network_world_married_txt_normal));

            btn_married.setBackgroundResource(R.drawable.btn_personal_network_world_married_pressed);
            btn_married.setTextColor(getResources().getColor(R.color.personal_network_world_male_txt_normal));
        }
    }

    /**
     * Starts this screen with no extras; all of its state comes from defaults and the cache.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PersonalNetworkWorldActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.fl_male:// 男性
                updateSexDisplay(v.getId());
                // Sets sex to 0 only if some code-1003 entry is named 男. The entry's own code is
                // not used, and if no such entry exists sex keeps its previous value.
                for (DataBase dataBase : sexDataBase) {
                    boolean isMale = dataBase.getName().equals("男");
                    if (isMale) sex = 0;
                }
                // Each option reads, patches and writes back the cached record, so a choice is
                // stored immediately, not only when nextStep runs.
                UserRecord userRecord = (UserRecord) CacheUtils.getData(this, "after_register_fill_network_info.data");
                if (userRecord == null) {
                    userRecord = new UserRecord();
                }
                userRecord.setSex(sex);
                CacheUtils.setData(this, userRecord, "after_register_fill_network_info.data");

                break;
            case R.id.fl_female:// 女性
                updateSexDisplay(v.getId());
                for (DataBase dataBase : sexDataBase) {
                    boolean isFemale = dataBase.getName().equals("女");
                    // Mirrors the male case, setting 1 when an entry named 女 exists.
                    if (isFemale) sex = 1;
                }
                UserRecord userRecord1 = (UserRecord) CacheUtils.getData(this, "after_register_fill_network_info.data");
                if (userRecord1 == null) {
                    userRecord1 = new UserRecord();
                }
                userRecord1.setSex(sex);
                CacheUtils.setData(this, userRecord1, "after_register_fill_network_info.data");

                break;
            case R.id.btn_unmarried:// 未婚
                updateMarryDisplay(v.getId());
                for (DataBase dataBase : maritalStateDataBase) {
                    boolean isUnMarried = dataBase.getName().equals("未婚");
                    // Here the value is the matching entry's own code parsed as an int, so a
                    // non-numeric code would throw NumberFormatException. With no 未婚 entry the
                    // previous value stays, initially 101402.
                    if (isUnMarried) marital_status = Integer.parseInt(dataBase.getCode());
                }
                UserRecord userRecord3 = (UserRecord) CacheUtils.getData(this, "after_register_fill_network_info.data");
                if (userRecord3 == null) {
                    userRecord3 = new UserRecord();
                }
                userRecord3.setMaritalStatus(marital_status);
                CacheUtils.setData(this, userRecord3, "after_register_fill_network_info.data");

                break;
            case R.id.btn_married:// 已婚
                updateMarryDisplay(v.getId());
                for (DataBase dataBase : maritalStateDataBase) {
                    boolean isMarried = dataBase.getName().equals("已婚");
                    // Same lookup for 已婚; if several entries share the name, the last one in list
                    // order wins.
                    if (isMarried) marital_status = Integer.parseInt(dataBase.getCode());
                }

                UserRecord userRecord2 = (UserRecord) CacheUtils.getData(this, "after_register_fill_network_info.data");
                if (userRecord2 == null) {
                    userRecord2 = new UserRecord();
                }
                userRecord2.setMaritalStatus(marital_status);
                CacheUtils.setData(this, userRecord2, "after_register_fill_network_info.data");

                break;

            default:
                break;
        }

    }
}
