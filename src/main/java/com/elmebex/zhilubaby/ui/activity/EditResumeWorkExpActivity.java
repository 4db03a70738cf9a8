/*
 * Edits one work-experience entry (begin month, end month, employer and position) and hands it
 * back in one of two ways. If a "postion" index is present, the entry is posted on EventBus
 * carrying that index. Otherwise it is serialized with fastjson and stored through
 * VitaeUtils.cacheExpr, and RESULT_OK is set. The position is picked in SelectPositionActivity and
 * arrives as a Position event, so the activity registers with EventBus in initData and unregisters
 * in onDestroy. Months come from TimeDialog, and chooseState decides which date TextView the
 * dialog's "year.month" text goes to.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.Position;
import com.elmebex.zhilubaby.bean.UserRecordExp;
import com.elmebex.zhilubaby.bean.UserRecordExpModel;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.TimeDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class EditResumeWorkExpActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    private TitleLayout5 tl_title;
    private TextView tv_begin_time;
    private TextView tv_end_time;
    private EditText et_work_unit;
    private TextView tv_position;
    private Button save;
    private UserRecordExpModel userRecordExpModel ;
    private Context mContext;
    /**
     * Shared by every TimeDialog listener here: processClick sets it just before showing the
     * dialog, so the callback writes the begin field for 0 and the end field for 1.
     */
    private int chooseState = 0;//0 begin 1 end
    private TimeDialog timeDialog;
    private String mResumesCode;
    /**
     * True only when a non-empty "resumesCode" extra was supplied; it selects the keyed cache
     * branch when saving.
     */
    private boolean mIsEdit = false;
    /**
     * -1 means no list index was passed. Only actionStart(Context, UserRecordExp, int) supplies
     * one, and any other value sends the save down the EventBus path.
     */
    private int pos = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_resume_work_exp);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_work_unit = (EditText) findViewById(R.id.et_work_unit);
        tv_position = (TextView) findViewById(R.id.tv_position);
        save = (Button) findViewById(R.id.bt_next);
        mResumesCode = getIntent().getStringExtra("resumesCode");
        if (!TextUtils.isEmpty(mResumesCode)) {
            mIsEdit = true;
        }
        // The key is spelled "postion" and must match the putExtra in actionStart exactly, or pos
        // stays -1.
        pos = getIntent().getIntExtra("postion",-1);
    }

    @Override
    protected void initData() {

        mContext = this;
        // Needed so onEvent(Position) receives the selection from the position picker; it must
        // stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tl_title.setTitle(R.string.work_exprience);
        tl_title.setRightText(R.string.finish);
        tl_title.getRightTextView().setVisibility(View.INVISIBLE);
        timeDialog = new  TimeDialog(mContext);
        UserRecordExp userRecordExp = (UserRecordExp) getIntent().getSerializableExtra("UserRecordExp");
        if (userRecordExp != null) {
            // Stored times are epoch milliseconds and are shown as yyyy.MM, the same year.month
            // shape the dialog listener produces. Save converts that text back with
            // StringUtils.dateStrToLong.
            tv_begin_time.setText(new SimpleDateFormat("yyyy.MM").format(new Date(userRecordExp.getBeginTime())));
            tv_end_time.setText(new SimpleDateFormat("yyyy.MM").format(new Date(userRecordExp.getEndTime())));
            et_work_unit.setText(userRecordExp.getWorkUnit() + "");
            tv_position.setText(userRecordExp.getPosition() + "");
        }
    }

    @Override
    protected void initListener() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved or returned until check() passes; on failure the activity stays
                // open with a toast.
                if(check()) {
                    UserRecordExp userRecordExp = new UserRecordExp();
                    // expType is fixed at 1 for every entry saved from this screen.
                    userRecordExp.setExpType(1);
                    String tvBeginTimeText = tv_begin_time.getText().toString().trim();
                    String tvEndTimeText = tv_end_time.getText().toString().trim();
                    userRecordExp.setBeginTime(
                            StringUtils.dateStrToLong(tvBeginTimeText));
                    userRecordExp.setEndTime(
                            StringUtils.dateStrToLong(tvEndTimeText));
                    userRecordExp.setWorkUnit(et_work_unit.getText().toString());
                    userRecordExp.setPosition(tv_position.getText().toString());
                    // Modify mode: the rebuilt entry goes out on EventBus with its original index
                    // and the activity closes without setting a result code.
                    if (pos != -1){
                        userRecordExp.setPos(pos);
                        EventBus.getDefault().post(userRecordExp);
                        finish();
                    }else {
                        userRecordExp.setPos(pos);
                        // Add mode: with a resumesCode the entry is cached under resumesCode +
                        // "EXPRIENCE". Without one, it is first cached by the one-argument
                        // cacheExpr and then under the keyed form as well.
                        if (mIsEdit) {
                            VitaeUtils.cacheExpr(JSON.toJSONString(userRecordExp), mResumesCode + "EXPRIENCE");
                        } else {
                            VitaeUtils.cacheExpr(JSON.toJSONString(userRecordExp));
                            if (!SharePreUtil.getInstance().get(mResumesCode + "EXPRIENCE","").equals("")
                                        || !SharePreUtil.getInstance().get
                                        (MyApp.getUserPhone() + "EXPRIENCE","").equals("")){
                                SharePreUtil.getInstance().get(mResumesCode + "EXPRIENCE","")
                                        .equals("");
                                VitaeUtils.cacheExpr(JSON.toJSONString(userRecordExp), mResumesCode + "EXPRIENCE");
                            }else {
                                VitaeUtils.cacheExpr(JSON.toJSONString(userRecordExp), mResumesCode + "EXPRIENCE");
                            }
                        }
                        // Lets the caller, started with request code 12, know a new entry was
                        // cached.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
        tv_begin_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_position.setOnClickListener(this);

        // This listener belongs only to the dialog built in initData; processClick replaces
        // timeDialog with a fresh instance and listener on every date tap.
        timeDialog.setTimeListener(new TimeDialog.OnTimeListener() {
            @Override public void onClick(String year,String month) {
                // For example, year "2018" and month "03" give "2018.03".
                String time = year + "." + month;
                if (chooseState == 0) {
                    tv_begin_time.setText(time);
                } else {
                    tv_end_time.setText(time);
                }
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
            case R.id.tv_position:
                // The pick is shown through onEvent(Position), which fills tv_position when a
                // Position is posted.
                SelectPositionActivity.actionStart((Activity) mContext);
                break;
            case R.id.tv_begin_time:
                // A new dialog is built per tap; chooseState is set before show() so the callback
                // writes the begin field.
                timeDialog = new TimeDialog(mContext);
                timeDialog.setTimeListener(new TimeDialog.OnTimeListener() {
                    @Override public void onClick(String year,String month) {
                        String time = year + "." + month;
                        if (chooseState == 0) {
                            tv_begin_time.setText(time);
                        } else {
                            tv_end_time.setText(time);
                        }
                    }
                });

                chooseState = 0;//开始时间
                timeDialog.show();
                break;
            case R.id.tv_end_time:
                timeDialog = new TimeDialog(mContext);
                timeDialog.setTimeListener(new TimeDialog.OnTimeListener() {
                    @Override public void onClick(String year,String month) {
                        String time = year + "." + month;
                        if (chooseState == 0) {
                            tv_begin_time.setText(time);
                        } else {
                            tv_end_time.setText(time);
                        }
                    }
                });

                // Set before show() so the shared callback logic writes the end field.
                chooseState = 1;//结束时间
                timeDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Add mode without a resumes code; request code 12 as in the resumesCode launcher.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditResumeWorkExpActivity.class);
        ((Activity)context).startActivityForResult(intent,12);
    }

    /**
     * Modify mode: request code 10, with the entry used to prefill the fields and its list index.
     */
    public static void actionStart(Context context,UserRecordExp userRecordExp, int pos) {

        Intent intent = new Intent(context, EditResumeWorkExpActivity.class);
        intent.putExtra("UserRecordExp",userRecordExp);
        intent.putExtra("postion", pos);
        ((Activity)context).startActivityForResult(intent,10);/*修改操作*/
    }


    public static void actionStart(Context context, String resumesCode) {
        Intent intent = new Intent(context, EditResumeWorkExpActivity.class);
        intent.putExtra("resumesCode", resumesCode);
        ((Activity) context).startActivityForResult(intent,12);/*添加操作并且保存*/
    }

    /**
     * Tests the four fields in screen order; the first empty one shows its toast and the result is
     * false. It returns true only when all four hold text.
     */
    private boolean check(){
        boolean flag = false;
        if(StringUtils.isEmpty(tv_begin_time.getText().toString())){
            ToastUtil.showToast(mContext,"请填写起始任职时间！");
        }else if(StringUtils.isEmpty(tv_end_time.getText().toString())){
            ToastUtil.showToast(mContext,"请填写结束任职时间！");
        }else if(StringUtils.isEmpty(et_work_unit.getText().toString())) {
            ToastUtil.showToast(mContext,"请填写任职公司！");
        }else if(StringUtils.isEmpty(tv_position.getText().toString())){
            ToastUtil.showToast(mContext,"请填写担任职位！");
        }else {
            flag = true;
        }

        return flag;
    }

    /**
     * EventBus callback. The name is shown, and the whole Position is kept as the view's tag, but
     * saving reads only the text.
     */
    public void onEvent(Position position) {
        tv_position.setText(position.getPositionName());
        tv_position.setTag(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so events stop reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
