/*
 * Shows the resume's experiences in two lists, education and work, and lets the user add entries,
 * open existing ones for editing, and move on to the skills description step. initView reads an
 * optional resumesCode extra that switches on edit mode. initData loads the cached UserRecord, by
 * that code in edit mode or the default record otherwise, and notifyExp splits the record's
 * experiences into the two lists behind the adapters. New entries come back through
 * onActivityResult from a pending cache entry, and edited entries arrive as EventBus events
 * carrying a list position. After each change the whole record is serialized with fastjson, cached
 * again, and the lists are rebuilt.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.adapter.UserRecordExpAdapter;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.bean.UserRecordExp;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.widget.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 编辑经历的Activity
 */
public class EditResumeExprienceActivity extends BaseActivity {
    private TitleLayout6 tl_title;
    private TextView tv_add_eduction, tv_add_work, tv_work_empty, tv_eduction_empty;
    private NoScrollListView lv_eduction, lv_work;
    private Button bt_next;
    /**
     * Resume being edited; it is re-serialized and cached after every add or edit, and passed on
     * when the user moves to the next step.
     */
    private UserRecord userRecord;
    private Context mContext;
    private String mResumesCode;
    private boolean mIsEdit = false; //标志是否是修改操作
    private UserRecordExpAdapter eductionAdapter, workAdapter;
    /**
     * eductionExps and workExps are the lists the two adapters were built with and are refilled in
     * place; userRecordExps points at the record's own list, so onEvent changes the record by
     * rewriting it.
     */
    private List<UserRecordExp> eductionExps, workExps, userRecordExps;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_exprience);
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tv_add_eduction = (TextView) findViewById(R.id.tv_add_eduction);
        tv_add_work = (TextView) findViewById(R.id.tv_add_work);
        tv_eduction_empty = (TextView) findViewById(R.id.tv_eduction_empty);
        tv_work_empty = (TextView) findViewById(R.id.tv_work_empty);
        lv_eduction = (NoScrollListView) findViewById(R.id.lv_eduction_exp);
        lv_work = (NoScrollListView) findViewById(R.id.lv_work_exp);
        bt_next = (Button) findViewById(R.id.bt_next);
        // getStringExtra gives null when the screen was opened with actionStart(Context);
        // TextUtils.isEmpty treats both null and "" as "not editing".
        mResumesCode = getIntent().getStringExtra("resumesCode");
        if (!TextUtils.isEmpty(mResumesCode)) {
            mIsEdit = true;
        }
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle(R.string.exprience);
        tl_title.setRightVisibility(View.GONE);
        // The lists must exist before the adapters and notifyExp use them; each later refresh
        // clears and refills these same objects.
        eductionExps = new ArrayList<UserRecordExp>();
        workExps = new ArrayList<UserRecordExp>();
        eductionAdapter = new UserRecordExpAdapter(mContext, eductionExps);
        workAdapter = new UserRecordExpAdapter(mContext, workExps);
        lv_eduction.setAdapter(eductionAdapter);
        lv_work.setAdapter(workAdapter);
        // Edit mode reads the copy cached under the resume code, otherwise the default cached
        // record.
        if (mIsEdit) {
            userRecord = VitaeUtils.getUserRecordMsg(mResumesCode);
        } else {
            userRecord = VitaeUtils.getUserRecordMsg();
        }
        notifyExp();
        // Registered only after notifyExp has filled the lists, so onEvent never runs against
        // lists that have not been built yet.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * An expType of 0 goes to education and any other value goes to work; for example, types
     * [0,1,0] give two education rows and one work row and hide both "empty" labels. A null record
     * is replaced by a new UserRecord, and the lists and labels are left as they were.
     */
    private void notifyExp() {
        //将简历中的经历按类型分组，通知列表更新
        if (userRecord != null) {
            // Cleared first so that repeated calls after each add or edit do not duplicate rows.
            workExps.clear();
            eductionExps.clear();
            userRecordExps = userRecord.getUserRecordExps();
            if (userRecordExps != null && !userRecordExps.isEmpty()) {
                for (UserRecordExp exp : userRecordExps) {
                    if (exp.getExpType() == 0) {
                        eductionExps.add(exp);
                    } else {
                        workExps.add(exp);
                    }
                }

            }
            if (!eductionExps.isEmpty()) {
                tv_eduction_empty.setVisibility(View.GONE);
            } else {
                tv_eduction_empty.setVisibility(View.VISIBLE);

            }
            if (!workExps.isEmpty()) {
                tv_work_empty.setVisibility(View.GONE);
            } else {
                tv_work_empty.setVisibility(View.VISIBLE);
            }
            // The same list objects are passed back, so the adapters stay tied to the lists that
            // onEvent indexes.
            eductionAdapter.update(eductionExps);
            workAdapter.update(workExps);
        } else {
            userRecord = new UserRecord();
        }
    }

    @Override
    protected void initListener() {
        tv_add_eduction.setOnClickListener(this);
        tv_add_work.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        lv_eduction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes eductionExps, which is the list this adapter shows; onEvent
                // later expects the edited entry to carry this position in getPos().
                EditResumeEductionExpActivity.actionStart(mContext, eductionExps.get(position), position);
            }
        });

        lv_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditResumeWorkExpActivity.actionStart(mContext, workExps.get(position), position);
            }
        });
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
            case R.id.bt_next://下一项：技能描述
                // The current record is cached before the next step opens, and finish() takes this
                // screen off the back stack.
                if (mIsEdit) {
                    VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
                    EditResumeSkillsDepictActivity.actionStart(mContext, mResumesCode);
                } else {
                    VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
                    EditResumeSkillsDepictActivity.actionStart(mContext);
                }
                finish();
                break;
            case R.id.tv_add_eduction://添加教育经历
                // In edit mode the resume code is passed on so the new entry is tied to the same
                // cache keys this screen reads back.
                if (mIsEdit) {
                    EditResumeEductionExpActivity.actionStart(mContext, mResumesCode);
                } else {
                    EditResumeEductionExpActivity.actionStart(mContext);
                }

                break;
            case R.id.tv_add_work://添加工作经历
                if (mIsEdit) {
                    EditResumeWorkExpActivity.actionStart(mContext, mResumesCode);
                } else {
                    EditResumeWorkExpActivity.actionStart(mContext);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserRecordExp userRecordExp;
        // Only RESULT_OK with request code 10 or 12 is handled, and both codes take the same path.
        // The pending entry is read from the cache key resume code + "EXPRIENCE" in edit mode, or
        // user phone + "EXPRIENCE" otherwise.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 10:
                case 12://新增经历返回
                    if (mIsEdit) {
                        userRecordExp = VitaeUtils.getExpr(mResumesCode + "EXPRIENCE");
                    } else {
                        userRecordExp = VitaeUtils.getExpr(MyApp.getUserPhone() + "EXPRIENCE");
                    }
                    // A null means nothing was cached, and the record stays unchanged.
                    if (userRecordExp != null) {
                        userRecord.addUserRecordExp(userRecordExp);
                        if (mIsEdit) {
                            // The pending entry is cleared so the next result cannot add it a
                            // second time, and then the full record is cached.
                            VitaeUtils.clearExpr(mResumesCode + "EXPRIENCE");
                            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
                        } else {
                            VitaeUtils.clearExpr(MyApp.getUserPhone() + "EXPRIENCE");
                            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
                        }
                        notifyExp();
                    }
                    break;

            }

        }
    }

    /**
     * Receives every UserRecordExp posted on EventBus. A position of -1 marks an event that is not
     * tied to a row or has already been applied, and such events are ignored.
     */
    public void onEvent(UserRecordExp userRecordExp) {
        if (userRecordExp == null || (userRecordExp != null && userRecordExp.getPos() == -1)) {
            return;
        }
        // Replaces the row in place. For example, pos 1 in a three-item education list removes
        // index 1 and inserts the edited entry at index 1, which keeps the order. setPos(-1) marks
        // the object as applied, so a repeat post of the same object is ignored.
        if (userRecordExp.getExpType() == 0) {
            eductionExps.remove(userRecordExp.getPos());
            eductionExps.add(userRecordExp.getPos(), userRecordExp);
            userRecordExp.setPos(-1);
        } else if (userRecordExp.getExpType() == 1) {
            workExps.remove(userRecordExp.getPos());
            workExps.add(userRecordExp.getPos(), userRecordExp);
            userRecordExp.setPos(-1);
        }
        // Rebuilds the record's list as all education entries followed by all work entries, so the
        // stored order is grouped by type. An expType other than 0 or 1 changes no row, but the
        // record is still rebuilt and cached.
        userRecordExps.clear();
        userRecordExps.addAll(eductionExps);
        userRecordExps.addAll(workExps);
        if (mIsEdit) {
            VitaeUtils.clearExpr(mResumesCode + "EXPRIENCE");
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord), mResumesCode);
        } else {
            VitaeUtils.clearExpr(MyApp.getUserPhone() + "EXPRIENCE");
            VitaeUtils.cacheVitae(JSON.toJSONString(userRecord));
        }
        notifyExp();
    }

    /**
     * Starts the new-resume flow: with no resumesCode extra, the screen reads and writes the
     * default cache.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditResumeExprienceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode for the resume identified by resumesCode.
     */
    public static void actionStart(Context context, String resumesCode) {
        Intent intent = new Intent(context, EditResumeExprienceActivity.class);
        intent.putExtra("resumesCode", resumesCode);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this destroyed activity and releases its
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
