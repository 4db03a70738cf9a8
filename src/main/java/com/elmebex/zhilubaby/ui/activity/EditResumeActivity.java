/*
 * Hub screen for creating or editing a resume. It shows one row per section (name, basic info,
 * experience, skills, video), each with a completed or to-be-completed status, and opens that
 * section's editor when tapped. A non-empty "resumesCode" extra switches it into edit mode.
 * onStart and onResume then load either that record or the in-progress one through VitaeUtils, and
 * checkStatus turns it into five flags that updateTextStatus paints. On save, the status text of
 * the views listed in empty is checked; if all pass, updateRecord or pubRecord posts the locally
 * held vitae JSON and clears it on success.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.bean.VitaeMsg;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

@SuppressLint("ResourceAsColor")
public class EditResumeActivity extends BaseActivity {

    private static final String TAG = "EditResumeActivity";
    private TitleLayout6 tl_title;
    private RelativeLayout rl_resume_name;
    private RelativeLayout rl_basic;
    private RelativeLayout rl_experience;
    private RelativeLayout rl_skill;
    private RelativeLayout rl_vcr;
    private Button btn_save;
    private Context mContext;
    private UserRecord mUserRecord;
    private Handler handler = new Handler();
    // Status views that must read as complete before the resume can be saved
    private Integer[] empty = new Integer[]{
            R.id.tv_name_status,
            R.id.tv_basic_status
    };
    private TextView tv_name_status;
    private TextView tv_basic_status;
    private TextView tv_experience_status;
    private TextView tv_skill_status;
    private TextView tv_vcr_status;
    private LoadDialog mDialog;
    /**
     * checkStatus rewrites all five flags together, and only updateTextStatus reads them. Saving
     * checks the status text they produce, not the flags themselves.
     */
    private boolean finishName, finishBasicInfo, finishVcr, finishExprience, finishSkill;
    private String mResumesCode;
    /**
     * True only when a non-empty resumes code arrived. It decides which launcher each section row
     * uses and whether save calls updateRecord or pubRecord.
     */
    private boolean mIsEdit = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_resume);
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        rl_resume_name = (RelativeLayout) findViewById(R.id.rl_resume_name);
        rl_basic = (RelativeLayout) findViewById(R.id.rl_basic);
        rl_experience = (RelativeLayout) findViewById(R.id.rl_experience);
        rl_skill = (RelativeLayout) findViewById(R.id.rl_skill);
        rl_vcr = (RelativeLayout) findViewById(R.id.rl_vcr);
        tv_name_status = (TextView) findViewById(R.id.tv_name_status);
        tv_basic_status = (TextView) findViewById(R.id.tv_basic_status);
        tv_experience_status = (TextView) findViewById(R.id.tv_exprience_status);
        tv_skill_status = (TextView) findViewById(R.id.tv_skill_status);
        tv_vcr_status = (TextView) findViewById(R.id.tv_vcr_status);
        btn_save = (Button) findViewById(R.id.btn_save);

        mResumesCode = getIntent().getStringExtra("resumesCode");
        if (!TextUtils.isEmpty(mResumesCode)) {
            mIsEdit = true;
            // Both the returned record and the callback's argument are discarded here. The status
            // rows are filled later by onStart and onResume.
            VitaeUtils.getRecordByResumesCode(this, mResumesCode, new VitaeUtils.OnQueryDefRecordCallback() {
                @Override
                public boolean onCallback(UserRecord data) {
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserRecord userRecord;
        // In edit mode the record can arrive twice, once as the return value and once through the
        // callback, and each non-null delivery reruns checkStatus. Create mode reads the
        // in-progress record directly. Running this on every resume refreshes the rows after a
        // section editor closes.
        if (mIsEdit) {
            userRecord = VitaeUtils.getRecordByResumesCode(mContext, mResumesCode, new VitaeUtils.OnQueryDefRecordCallback() {
                @Override
                public boolean onCallback(UserRecord data) {
                    if (data != null) {
                        checkStatus(data);
                    }
                    return true;
                }
            });
        } else {
            userRecord = VitaeUtils.getUserRecordMsg();
        }
        if (userRecord != null)
            checkStatus(userRecord);
    }

    /**
     * Does the same load as onResume, so the statuses are also filled when the screen becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UserRecord userRecord;
        if (mIsEdit) {
            userRecord = VitaeUtils.getRecordByResumesCode(mContext, mResumesCode, new VitaeUtils.OnQueryDefRecordCallback() {
                @Override
                public boolean onCallback(UserRecord data) {
                    if (data != null) {
                        checkStatus(data);
                    }
                    return true;
                }
            });
        } else {
            userRecord = VitaeUtils.getUserRecordMsg();
        }
        if (userRecord != null)
        checkStatus(userRecord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDialog stays null until showMsgDialog first runs, so it is dismissed only if it was
        // ever created.
        if (mDialog != null) mDialog.dismiss();
    }

    /**
     * Each flag depends on one part of the record: the name text, all basic fields via checkBasic,
     * the video URL, an experience list that is neither null nor empty, and the skills text. For
     * example, a record with a name but an empty experience list gives finishName true and
     * finishExprience false. updateTextStatus then repaints all five rows.
     */
    private void checkStatus(UserRecord userRecord) {
        if (!StringUtils.isEmpty(userRecord.getRecordName())) {
            finishName = true;
        } else {
            finishName = false;
        }

        if (checkBasic(userRecord)) {
            finishBasicInfo = true;
        } else {
            finishBasicInfo = false;
        }

        if (!StringUtils.isEmpty(userRecord.getVcrUrl())) {
            finishVcr = true;
        } else {
            finishVcr = false;
        }

        if (userRecord.getUserRecordExps() != null && !userRecord.getUserRecordExps().isEmpty()) {
            finishExprience = true;
        } else {
            finishExprience = false;
        }

        if (!StringUtils.isEmpty(userRecord.getSkillsDepict())) {
            finishSkill = true;
        } else {
            finishSkill = false;
        }

        updateTextStatus();
    }

    /**
     * Complete only when all seventeen conditions hold. User name, hobby and self-evaluation must
     * count as non-empty for StringUtils.isEmpty, and the other fourteen getters must return
     * non-null. A single null, such as a missing salary code, marks the whole section incomplete.
     */
    private boolean checkBasic(UserRecord userRecord) {
        if (
                !StringUtils.isEmpty(userRecord.getUserName()) &&
                        userRecord.getSex() != null &&
                        userRecord.getAge() != null &&
                        userRecord.getSchooling() != null &&
                        userRecord.getSchoolingCode() != null &&
                        userRecord.getWorkYears() != null &&
                        userRecord.getWorkingPiston() != null &&
                        userRecord.getJobTitle() != null &&
                        userRecord.getJobTitleCode() != null &&
                        userRecord.getSalary() != null &&
                        userRecord.getSalaryCode() != null &&
                        userRecord.getIndustry() != null &&
                        userRecord.getIndustryId() != null &&
                        userRecord.getIndustryParentId() != null &&
                        userRecord.getCurrentResidence() != null &&
                        !StringUtils.isEmpty(userRecord.getHobby()) &&
                        !StringUtils.isEmpty(userRecord.getEvaluate())
                ) {
            return true;
        }
        return false;
    }

    /**
     * Each row gets either the editresume_ok colour with R.string.perfect or the editresume_no
     * colour with R.string.text_to_be_perfect. The save check later compares this text with the
     * literal "已完善", so the text of the perfect resource decides whether saving can go ahead.
     */
    private void updateTextStatus() {
        if (finishName) {
            tv_name_status.setTextColor(getResources().getColor(R.color.editresume_ok));
            tv_name_status.setText(R.string.perfect);
        } else {
            tv_name_status.setTextColor(getResources().getColor(R.color.editresume_no));
            tv_name_status.setText(R.string.text_to_be_perfect);
        }

        if (finishBasicInfo) {
            tv_basic_status.setTextColor(getResources().getColor(R.color.editresume_ok));
            tv_basic_status.setText(R.string.perfect);
        } else {
            tv_basic_status.setTextColor(getResources().getColor(R.color.editresume_no));
            tv_basic_status.setText(R.string.text_to_be_perfect);
        }

        if (finishExprience) {
            tv_experience_status.setTextColor(getResources().getColor(R.color.editresume_ok));
            tv_experience_status.setText(R.string.perfect);
        } else {
            tv_experience_status.setTextColor(getResources().getColor(R.color.editresume_no));
            tv_experience_status.setText(R.string.text_to_be_perfect);
        }

        if (finishSkill) {
            tv_skill_status.setTextColor(getResources().getColor(R.color.editresume_ok));
            tv_skill_status.setText(R.string.perfect);
        } else {
            tv_skill_status.setTextColor(getResources().getColor(R.color.editresume_no));
            tv_skill_status.setText(R.string.text_to_be_perfect);
        }

        if (finishVcr) {
            tv_vcr_status.setTextColor(getResources().getColor(R.color.editresume_ok));
            tv_vcr_status.setText(R.string.perfect);
        } else {
            tv_vcr_status.setTextColor(getResources().getColor(R.color.editresume_no));
            tv_vcr_status.setText(R.string.text_to_be_perfect);
        }
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle(R.string.edit_resume);
        tl_title.setRightVisibility(View.GONE);

        // A record passed in the intent is written to the cache under "userRecord.data". Without
        // one, the in-progress record from VitaeUtils is used.
        mUserRecord = (UserRecord) getIntent().getSerializableExtra("userRecord");
        if (mUserRecord != null) {
            CacheUtils.setData(mContext, mUserRecord, "userRecord.data");
        } else {
            mUserRecord = VitaeUtils.getUserRecordMsg();
        }
    }

    @Override
    protected void initListener() {
        rl_resume_name.setOnClickListener(this);
        rl_basic.setOnClickListener(this);
        rl_experience.setOnClickListener(this);
        rl_skill.setOnClickListener(this);
        rl_vcr.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_resume_name:
                // In edit mode every section editor receives the resumes code; in create mode the
                // no-argument launcher is used.
                if (mIsEdit) {
                    EditResumeNameActivity.actionStart(mContext, mResumesCode);
                } else {
                    EditResumeNameActivity.actionStart(mContext);
                }
                break;
            case R.id.rl_basic:
                if (mIsEdit) {
                    EditResumeBasicActivity.actionStart(mContext, mResumesCode);
                } else {
                    EditResumeBasicActivity.actionStart(mContext);
                }
                break;
            case R.id.rl_experience:
                if (mIsEdit) {
                    EditResumeExprienceActivity.actionStart(mContext, mResumesCode);
                } else {
                    EditResumeExprienceActivity.actionStart(mContext);
                }
                break;
            case R.id.rl_skill:
                if (mIsEdit) {
                    EditResumeSkillsDepictActivity.actionStart(mContext, mResumesCode);
                } else {
                    EditResumeSkillsDepictActivity.actionStart(mContext);
                }
                break;
            case R.id.rl_vcr:
                if (mIsEdit) {
                    EditResumeVcrActivity.actionStart(mContext, mResumesCode);
                } else {
                    EditResumeVcrActivity.actionStart(mContext);
                }
                break;

            case R.id.btn_save:
                // Only the views listed in empty, name and basic info, gate saving; experience,
                // skills and video may still read incomplete. The loop stops at the first view
                // whose text is not "已完善" and toasts that view's content description, so each tap
                // shows at most one message. Example: name complete, basic incomplete: i=0 passes,
                // i=1 clears isFinsh and toasts tv_basic_status's description, and no request is
                // sent.
                boolean isFinsh = true;
                for (int i = 0; i < empty.length && isFinsh; i++) {
                    int id = empty[i];
                    TextView textView = (TextView) findViewById(id);
                    if (!"已完善".equals(textView.getText())) {
                        isFinsh = false;
                        Utils.showToast(textView.getContentDescription() + "");
                    }
                }
                if (isFinsh) {
                    if (mIsEdit) {
                        updateRecord();
                    } else {
                        pubRecord();
                    }
                }
                break;

        }
    }

    /**
     * Takes the locally kept vitae JSON for this resumes code and adds the phone number and market
     * number. It then converts the JSON to a VitaeMsg and back, so the POST body is that bean
     * serialized by fastjson. On success the user type becomes 1, the local vitae for this code is
     * cleared and the screen closes. On failure the vitae is kept so the user can retry. With no
     * vitae, the dialog is dismissed and nothing is sent, with no message shown.
     */
    private void updateRecord() {
        showMsgDialog(mContext, "正在更新...");
        JSONObject vitae = VitaeUtils.getVitae(mResumesCode);
        if (vitae != null) {
            vitae.put("phoneNo", MyApp.getUserPhone());
            vitae.put("marketNo", MyApp.getAccountInfo().getMarketNO());
            VitaeMsg new_Vitae = JSON.parseObject(vitae.toJSONString(), VitaeMsg.class);

            HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/updateRecord", null, JSON.toJSONString(new_Vitae), new ObjectCallback<String>(new TypeToken<String>() {
            }.getType()) {

                @Override
                public void onSuccess(String data) {
                    MyApp.setUserType(1);
                    // mDialog is non-null here because showMsgDialog ran at the start of this
                    // method.
                    mDialog.dismiss();
                    VitaeUtils.clearVitae(mResumesCode);
                    ToastUtil.showToast(mContext, "更新简历成功!");
                    finish();
                }

                @Override
                public void onFailure(String errorDesc) {
                    mDialog.dismiss();
                    ToastUtil.showToast(mContext, "更新简历失败");
                }
            });
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * Creates a resume from the in-progress vitae, adding the same phone and market fields and
     * building the request the same way as updateRecord. The server's reply is taken as the new
     * resumes code: an empty reply shows a failure toast and keeps the screen open.
     */
    private void pubRecord() {
        showMsgDialog(mContext, "正在创建...");
        JSONObject vitae = VitaeUtils.getVitae();
        if (vitae != null) {
            vitae.put("phoneNo", MyApp.getUserPhone());
            vitae.put("marketNo", MyApp.getAccountInfo().getMarketNO());
            VitaeMsg new_Vitae = JSON.parseObject(vitae.toJSONString(), VitaeMsg.class);

            HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/recordInfo", null, JSON.toJSONString(new_Vitae), new ObjectCallback<String>(new TypeToken<String>() {
            }.getType()) {

                @Override
                public void onSuccess(String data) {
                    mDialog.dismiss();
                    if (!TextUtils.isEmpty(data)) {
                        MyApp.setUserType(1);
                        UserRecord userReocrd = VitaeUtils.getUserRecordMsg();
                        // The reply must be a decimal integer string, or parseInt throws. The code
                        // is set on the in-progress record, which is posted on the default
                        // EventBus before the local vitae is cleared, so subscribers receive it
                        // with the new code already set.
                        userReocrd.setResumesCode(Integer.parseInt(data));
                        EventBus.getDefault().post(userReocrd);
                        VitaeUtils.clearVitae();
                        finish();
                    } else {
                        Utils.showToast("创建简历失败!");
                    }
                }

                @Override
                public void onFailure(String errorDesc) {
                    mDialog.dismiss();
                    ToastUtil.showToast(mContext, "创建简历失败");
                }
            });
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * Keeps one LoadDialog per activity. The first call builds it and stops it from closing on an
     * outside touch; later calls only change its text. show runs only when the dialog is hidden,
     * so repeated calls never stack dialogs, and the request callbacks dismiss this same instance.
     */
    public LoadDialog showMsgDialog(Context mContext, String str) {
        if (mDialog == null) {
            mDialog = new LoadDialog(mContext).initLoad().setText(str);
            mDialog.setCanceledOnTouchOutside(false);
        } else {
            mDialog.setText(str);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditResumeActivity.class);
        context.startActivity(intent);
    }

    /**
     * initData writes this record to the cache before the status rows are loaded.
     */
    public static void actionStart(Context context, UserRecord userRecord) {
        Intent intent = new Intent(context, EditResumeActivity.class);
        intent.putExtra("userRecord", userRecord);
        context.startActivity(intent);
    }

    /**
     * A non-empty code here puts the screen in edit mode in initView; a null or empty code leaves
     * it in create mode.
     */
    public static void actionStart(Context context, String resumesCode) {
        Intent intent = new Intent(context, EditResumeActivity.class);
        intent.putExtra("resumesCode", resumesCode);
        context.startActivity(intent);
    }
}
