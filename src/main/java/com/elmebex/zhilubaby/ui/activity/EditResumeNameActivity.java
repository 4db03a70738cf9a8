/*
 * First step of the resume flow: the user enters a resume name, the name is checked, stored on the
 * UserRecord, the serialized record is cached, and the basic-info step opens. A non-empty
 * resumesCode extra switches on edit mode and loads that resume; otherwise the default cached
 * record is used. The cache key and the next screen's extra both follow the same mode, so later
 * steps keep working on the same copy.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.util.StringUtils;

import java.util.Map;

/**
 * 编辑简历名称
 */
public class EditResumeNameActivity extends BaseActivity {
    private TitleLayout6 tl_title;
    private EditText et_record_name;
    private Button bt_next;
    private UserRecord userRecord;
    private int lonth;
    private Context mContext;
    private String mResumesCode;
    private boolean mIsEdit = false; //标志是否是修改操作

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_resume_name);
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        et_record_name = (EditText) findViewById(R.id.et_record_name);
        bt_next = (Button) findViewById(R.id.bt_next);

    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle(R.string.resume_name);
        tl_title.setRightVisibility(View.GONE);
        mResumesCode = getIntent().getStringExtra("resumesCode");
        if (!TextUtils.isEmpty(mResumesCode)) {
            mIsEdit = true;
            // userRecord takes the returned value, and the callback overwrites it with any
            // non-null data it receives; a null from the callback keeps the current record.
            userRecord = VitaeUtils.getRecordByResumesCode(mContext, mResumesCode, new VitaeUtils.OnQueryDefRecordCallback() {
                @Override
                public boolean onCallback(UserRecord data) {
                    if (data != null) {
                        userRecord = data;
                    }
                    return true;
                }
            });
        } else {
            userRecord = VitaeUtils.getUserRecordMsg();
        }
        // With no record the name field stays empty.
        if (userRecord != null) {
            et_record_name.setText(userRecord.getRecordName());
        }
    }

    @Override
    protected void initListener() {
        bt_next.setOnClickListener(this);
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
            case R.id.bt_next:
                // check() first rejects empty input. The trimmed length must then be between 2 and
                // 15: for example, "  A " trims to "A" (1 character) and is rejected as too short,
                // and 16 characters are rejected as too long.
                if (check()) {
                    if (et_record_name.getText().toString().trim().length() < 2) {
                        ToastUtil.showToast(mContext, "简历名不够两个字符");
                        return;
                    }
                    if (et_record_name.getText().toString().trim().length() > 15) {
                        ToastUtil.showToast(mContext, "简历名超过了15个字符");
                        return;
                    }
                    // A record missing from the cache is created here, so a name can still be
                    // saved.
                    if (userRecord == null) {
                        userRecord = new UserRecord();
                    }
                    // The untrimmed text is stored although the length was checked after trimming,
                    // so " ab " is saved with its spaces.
                    userRecord.setRecordName(et_record_name.getText().toString());
                    // The record is cached under the resume code and the same code is handed to
                    // the next step; finish() removes this step from the back stack.
                    if (mIsEdit) {
                        VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
                        EditResumeBasicActivity.actionStart(mContext, mResumesCode);
                        finish();
                    } else {
                        VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
                        EditResumeBasicActivity.actionStart(mContext);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast when the field is empty; the length limits are checked by
     * the caller.
     */
    private boolean check() {
        if (StringUtils.isEmpty(et_record_name.getText().toString())) {
            ToastUtil.showToast(mContext, "请输入简历名称！");
            return false;
        }
        return true;
    }

    /**
     * Starts the new-resume flow, which works on the default cached record.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditResumeNameActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the flow in edit mode for the resume identified by resumesCode.
     */
    public static void actionStart(Context context, String resumesCode) {
        Intent intent = new Intent(context, EditResumeNameActivity.class);
        intent.putExtra("resumesCode", resumesCode);
        context.startActivity(intent);
    }
}
