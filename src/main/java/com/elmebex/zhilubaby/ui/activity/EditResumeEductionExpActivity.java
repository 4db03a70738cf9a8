/*
 * Edits one education entry: start and end month, school, major and diploma. Months come from a
 * TimeDialog, and chooseState tells its callback which TextView to fill. School and major come
 * back from SelectSchoolActivity and SelectMajorActivity as EventBus events caught by the onEvent
 * methods, which is why the activity registers in initData and unregisters in onDestroy. On save,
 * check validates the fields in order. The built entry is then either posted back with its list
 * position or serialized to JSON and cached through VitaeUtils, followed by RESULT_OK.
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
import com.elmebex.zhilubaby.bean.Major;
import com.elmebex.zhilubaby.bean.School;
import com.elmebex.zhilubaby.bean.UserRecordExp;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.TimeDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 教育经历
 */
public class EditResumeEductionExpActivity extends BaseActivity {
	
	/** 上下文 */
	private Context				mContext;
	private TitleLayout5 tl_title;
	private TextView tv_begin_time, tv_end_time, tv_work_unit, tv_position;
	private EditText et_diploma;
	private Button save;
	
	
	private TimeDialog timeDialog;
	/**
	 * 0 makes the dialog callback fill the start time and 1 the end time; processClick sets it
	 * just before showing the dialog.
	 */
	private int chooseState = 0;
	/**
	 * A non-empty code switches on edit mode and also forms the cache key used on save.
	 */
	private String mResumesCode;
	private boolean mIsEdit = false;
	/**
	 * Stays -1 unless a "position" extra was passed; any other value makes save post the entry
	 * instead of caching it.
	 */
	private int pos = -1;

	protected void initView() {
		setContentView(R.layout.activity_edit_resume_eduction_exp);
		tl_title = (TitleLayout5) findViewById(R.id.tl_title);
		tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_work_unit = (TextView) findViewById(R.id.tv_work_unit);
		tv_position = (TextView) findViewById(R.id.tv_position);
		et_diploma = (EditText) findViewById(R.id.et_diploma);
		save = (Button) findViewById(R.id.bt_next);

		mResumesCode = getIntent().getStringExtra("resumesCode");
		if (!TextUtils.isEmpty(mResumesCode)) {
			mIsEdit = true;
		}
		// The default of -1 matches the field's "no position" sentinel.
		pos = getIntent().getIntExtra("position", -1);

	}

	protected void initData() {
		mContext = this;
		EventBus.getDefault().register(this);
		tl_title.setTitle(R.string.eduction_exprience);
		tl_title.setRightText(R.string.finish);
		// The title's finish text is hidden, so saving happens only through the bt_next button.
		tl_title.getRightTextView().setVisibility(View.INVISIBLE);
		
		// This first dialog only gives initListener something to attach to; processClick replaces
		// it with a fresh dialog on each time tap.
		timeDialog = new TimeDialog(mContext);
		// Present only when opened through the three-argument actionStart, which prefills an
		// existing entry.
		UserRecordExp userRecordExp = (UserRecordExp) getIntent().getSerializableExtra("UserRecordExp");
		if (userRecordExp != null) {
			// The year.month pattern gives the same dotted shape that the dialog callback writes,
			// so prefilled and newly picked times look alike.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy.MM");
			tv_begin_time.setText(format.format(new Date(userRecordExp
					.getBeginTime())));
			tv_end_time.setText(format.format(new Date(userRecordExp.getEndTime())));
			tv_work_unit.setText(String.valueOf(userRecordExp.getWorkUnit()));
			tv_position.setText(String.valueOf(userRecordExp.getPosition()));
			et_diploma.setText(userRecordExp.getDiploma());
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData; without it the bus would keep delivering
		// School and Major events to a finished activity.
		EventBus.getDefault().unregister(this);
	}

	protected void initListener() {
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// check shows its own toast on failure, so nothing else happens here when it
				// returns false.
				if (check()){
					UserRecordExp userRecordExp=new UserRecordExp();
					userRecordExp.setExpType(0);
					
					String begin = tv_begin_time.getText().toString()
							.trim();
					String end = tv_end_time.getText().toString()
							.trim();
					// Times are read back from the displayed text and converted to long by
					// StringUtils.dateStrToLong.
					userRecordExp.setBeginTime(StringUtils.dateStrToLong(begin));
					userRecordExp.setEndTime(StringUtils.dateStrToLong(end));
					userRecordExp.setWorkUnit(tv_work_unit.getText().toString());
					userRecordExp.setPosition(tv_position.getText().toString());
					userRecordExp.setDiploma(et_diploma.getText().toString());

					// When editing a list item, the entry carries its position back by event and
					// returns early, skipping both the cache and setResult.
					if(pos != -1){
						userRecordExp.setPos(pos);
						EventBus.getDefault().post(userRecordExp);
						finish();
						return;
					}
					
					if (mIsEdit){
						// The key joins the code and "EXPRIENCE"; for example, code "R1" gives
						// "R1EXPRIENCE".
						VitaeUtils.cacheExpr(JSON.toJSONString(userRecordExp), mResumesCode +"EXPRIENCE");
					}else{
						VitaeUtils.cacheExpr(JSON.toJSONString(userRecordExp));
					}
					// Lets the caller, which started this screen with request code 10, know that
					// the cache was written.
					EditResumeEductionExpActivity.this.setResult(Activity.RESULT_OK);
					finish();
				}
			}

		});
		
		// The activity itself listens to the four fields; processClick switches on these same ids.
		tv_begin_time.setOnClickListener(this);
		tv_end_time.setOnClickListener(this);
		tv_work_unit.setOnClickListener(this);
		tv_position.setOnClickListener(this);

		timeDialog.setTimeListener(new TimeDialog.OnTimeListener() {
			
			@Override
			public void onClick(String year , String month) {
				String time = year + "." + month;
				if(chooseState == 0){
					tv_begin_time.setText(time);
				}else{
					tv_end_time.setText(time);
				}
			}
		});
		

	}

	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	protected void sendRequestAndHandleMsg() {

	}

	protected void processClick(View v) {
		switch (v.getId()) {

		case R.id.tv_position :
			// The chosen major arrives later through onEvent(Major).
			SelectMajorActivity.actionStart(mContext);
			break;
			
		case R.id.tv_begin_time :
			// A new dialog has no listener yet, so the same callback is attached again before use.
			timeDialog = new TimeDialog(mContext);
			timeDialog.setTimeListener(new TimeDialog.OnTimeListener() {
				
				@Override
				public void onClick(String year , String month) {
					String time = year + "." + month;
					if(chooseState == 0){
						tv_begin_time.setText(time);
					}else{
						tv_end_time.setText(time);
					}
				}
			});
			// Set before show so that the callback writes into the start field.
			chooseState = 0;
			timeDialog.show();
			break;

		case R.id.tv_end_time :
			timeDialog = new TimeDialog(mContext);
			timeDialog.setTimeListener(new TimeDialog.OnTimeListener() {
				@Override
				public void onClick(String year , String month) {
					String time = year + "." + month;
					if(chooseState == 0){
						tv_begin_time.setText(time);
					}else{
						tv_end_time.setText(time);
					}
				}
			});
			chooseState = 1;
			timeDialog.show();
			break;

		case R.id.tv_work_unit :
			// The chosen school arrives later through onEvent(School).
			SelectSchoolActivity.actionStart(mContext);
			break;

		default :
			break;
		}
	}

	/**
	 * The cast needs an Activity context; any other Context throws ClassCastException.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, EditResumeEductionExpActivity.class);
		((Activity) context).startActivityForResult(intent, 10);
	}

	public static void actionStart(Context context, String resumesCode) {
		Intent intent = new Intent(context, EditResumeEductionExpActivity.class);
		intent.putExtra("resumesCode", resumesCode);
		((Activity) context).startActivityForResult(intent, 10);
	}
	
	/**
	 * The position extra puts save on the post-back path instead of caching.
	 */
	public static void actionStart(Context context, UserRecordExp userRecordExp, int position) {
	    Intent intent = new Intent(context, EditResumeEductionExpActivity.class);
        intent.putExtra("UserRecordExp", userRecordExp);
        intent.putExtra("position", position);
        ((Activity) context).startActivityForResult(intent, 10);
    }
	
	public void onEvent(School school) {
		tv_work_unit.setText(school.getName());
		// The tag keeps the whole School, but save reads only the displayed name.
		tv_work_unit.setTag(school);
	}
	
	
	public void onEvent(Major major) {
		tv_position.setText(major.getMajorName());
		tv_position.setTag(major);
	}
	
	/**
	 * Checks the fields in a fixed order and toasts only the first empty one; for example, with
	 * both times set but no school, the school prompt appears and false is returned.
	 */
	private boolean check() {
		boolean ret = false;
		if (StringUtils.isEmpty(tv_begin_time.getText().toString())){
			ToastUtil.showToast(mContext, "请填写起始就读时间！");
		}else if (StringUtils.isEmpty(tv_end_time.getText().toString())){
			ToastUtil.showToast(mContext, "请填写结束就读时间！");
		}else if (StringUtils.isEmpty(tv_work_unit.getText().toString())){
			ToastUtil.showToast(mContext, "请填写就读学校！");
		}else if (StringUtils.isEmpty(tv_position.getText().toString())){
			ToastUtil.showToast(mContext, "请填写就读专业！");
		}else if (StringUtils.isEmpty(et_diploma.getText().toString())){
			ToastUtil.showToast(mContext, "请填写获得的证书！");
		}  else {
			ret = true;
		}
		return ret;
	}


}
