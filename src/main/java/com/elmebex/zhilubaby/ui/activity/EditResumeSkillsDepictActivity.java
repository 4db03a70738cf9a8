/*
 * Skill-description step of the resume flow. It loads the cached UserRecord, by resume code in
 * edit mode or the default record otherwise, and prefills the text. On "next" it requires a
 * non-empty description, stores it on the record, caches the serialized record, and opens the VCR
 * step in the same mode. The step before it hands over a resumesCode only when editing, and that
 * code is forwarded here.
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
 * 编辑技能描述的Activity
 */
public class EditResumeSkillsDepictActivity extends BaseActivity {
    private TitleLayout6 tl_title;
    private EditText et_depict;
    private Button bt_next;
    private UserRecord userRecord;
    private Context mContext;
    private String mResumesCode;
    private boolean mIsEdit = false; //标志是否是修改操作

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_resume_depict);
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        et_depict = (EditText) findViewById(R.id.et_depict);
        bt_next = (Button) findViewById(R.id.bt_next);
        // A missing or empty code means the new-resume flow.
        mResumesCode = getIntent().getStringExtra("resumesCode");
        if (!TextUtils.isEmpty(mResumesCode)) {
            mIsEdit = true;
        }
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle(R.string.skill_describe);
        tl_title.setRightVisibility(View.GONE);
        if (mIsEdit) {
            userRecord = VitaeUtils.getUserRecordMsg(mResumesCode);
        } else {
            userRecord = VitaeUtils.getUserRecordMsg();
        }
        // A missing cached record is replaced with an empty one, so the later getSkillsDepict call
        // and the save on "next" always have an object.
        if (userRecord == null) {
            userRecord = new UserRecord();
        }
        // With a null description the field is left untouched and the hint stays visible.
        if (userRecord.getSkillsDepict() != null) {
            et_depict.setText(userRecord.getSkillsDepict());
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
                // An empty description only shows a toast and keeps the screen open.
                if (check()) {
                    if (userRecord == null) {
                        userRecord = new UserRecord();
                    }
                    // The text is saved exactly as typed, without trimming.
                    userRecord.setSkillsDepict(et_depict.getText().toString());
                    // The cache key and the next step's extra both follow edit mode, so the VCR
                    // step reads the copy written here.
                    if (mIsEdit) {
                        VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
                        EditResumeVcrActivity.actionStart(mContext, mResumesCode);
                        finish();
                    } else {
                        VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
                        EditResumeVcrActivity.actionStart(mContext);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast when the description is empty.
     */
    private boolean check() {
        if (StringUtils.isEmpty(et_depict.getText().toString())) {
            ToastUtil.showToast(mContext, "请输入技能描述！");
            return false;
        }
        return true;
    }

    /**
     * Starts the step for a new resume, using the default cached record.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditResumeSkillsDepictActivity.class);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String resumesCode) {
        Intent intent = new Intent(context, EditResumeSkillsDepictActivity.class);
        intent.putExtra("resumesCode", resumesCode);
        context.startActivity(intent);
    }
}
