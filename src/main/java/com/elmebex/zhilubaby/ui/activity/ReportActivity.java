/*
 * Reports a job posting, identified by an integer jobCode taken from the launching intent, with
 * the same five-option reason picker as the post report screen. actionStart stores jobCode.
 * initData reads it back, sets up the title bar and builds a spinner dialog that ignores the back
 * key and outside touches. initListener keeps commentInfo in step with the checked radio button
 * and wires the title's right text to report(). report() posts jobCode, the account phone number,
 * a fixed msgType and the reason, and finishes the activity only when the server call succeeds.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity {
	private TitleLayout5 tl_title;
	private RadioGroup rg_group;
	private RadioButton rb_button_1;
	private RadioButton rb_button_2;
	private RadioButton rb_button_3;
	private RadioButton rb_button_4;
	private RadioButton rb_button_5;
	
	private Drawable drawable;
	/**
	 * Defaults to this reason text, so a submit made without changing the selection still sends a
	 * non-empty reason.
	 */
	private String commentInfo = "色情低俗";
	private Context mContext;
	/**
	 * Holds -1 when the intent carried no jobCode extra, since -1 is the default passed to
	 * getIntExtra.
	 */
	private Integer jobCode;
	private ProgressDialog progressDialog;
	private static final String TAG = ReportActivity.class.getSimpleName();
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_report);
		tl_title = (TitleLayout5) findViewById(R.id.tl_title);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rb_button_1 = (RadioButton) findViewById(R.id.rb_button_1);
		rb_button_2 = (RadioButton) findViewById(R.id.rb_button_2);
		rb_button_3 = (RadioButton) findViewById(R.id.rb_button_3);
		rb_button_4 = (RadioButton) findViewById(R.id.rb_button_4);
		rb_button_5 = (RadioButton) findViewById(R.id.rb_button_5);
	}

	@Override
	protected void initData() {
		mContext = this;
		// Bounds are required because the buttons use setCompoundDrawables rather than the
		// intrinsic-bounds variant. One sized instance is shared by all five buttons.
		drawable = getResources().getDrawable(R.drawable.ic_report_checked);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// 获取到jobCode
		jobCode = getIntent().getIntExtra("jobCode", -1);
		tl_title.setRightText("提交");
		tl_title.setTitle("举报");
		// Placed after the mContext assignment, because the dialog is built from it.
		initProgressDialog();

	}

	/**
	 * 初始化网络请求进度对话框
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		// 屏蔽返回键
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			// 监听返回键,
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the back key, so it cannot dismiss the dialog
				// mid-request. Other keys return false and get default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initListener() {

		tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {

			@Override
			public void onRightTextClick() {
				report();
			}
		});
		// Clears the right-hand checkmark on all five buttons before setting it on the checked
		// one, so switching options never leaves two buttons marked. Selecting button 4, for
		// instance, marks only button 4 and copies its label into commentInfo.
		rg_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						rb_button_1
								.setCompoundDrawables(null, null, null, null);
						rb_button_2
								.setCompoundDrawables(null, null, null, null);
						rb_button_3
								.setCompoundDrawables(null, null, null, null);
						rb_button_4
								.setCompoundDrawables(null, null, null, null);
						rb_button_5
								.setCompoundDrawables(null, null, null, null);
						switch (checkedId) {
						case R.id.rb_button_1:
							rb_button_1.setCompoundDrawables(null, null,
									drawable, null);
							commentInfo = rb_button_1.getText().toString();
							break;
						case R.id.rb_button_2:
							rb_button_2.setCompoundDrawables(null, null,
									drawable, null);
							commentInfo = rb_button_2.getText().toString();
							break;
						case R.id.rb_button_3:
							rb_button_3.setCompoundDrawables(null, null,
									drawable, null);
							commentInfo = rb_button_3.getText().toString();
							break;
						case R.id.rb_button_4:
							rb_button_4.setCompoundDrawables(null, null,
									drawable, null);
							commentInfo = rb_button_4.getText().toString();
							break;
						case R.id.rb_button_5:
							rb_button_5.setCompoundDrawables(null, null,
									drawable, null);
							commentInfo = rb_button_5.getText().toString();
							break;
						}

					}
				});
	}
	

	// 发起请求
	private void report() {
		progressDialog.show();
		HttpUtil mHttpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		// String.valueOf on the boxed jobCode gives its decimal text, for example "-1" when the
		// extra was missing.
		paramters.put("jobCode", String.valueOf(jobCode));
		paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo()
				.getPhoneNO()));
		// Fixed type value for this endpoint, sent as the string "5".
		paramters.put("msgType", "5");
		paramters.put("commentInfo", commentInfo);
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		mHttpUtil
				.sendRequest(
						RequestMethod.POST,
						"http://app.example/uba.webapp/jobs/jobCommentInfo",
						paramters, new ObjectCallback<Status>(
								new TypeToken<Status>() {
								}.getType()) {
							@Override
							public void onSuccess(Status data) {
								// Success closes the dialog, confirms with a toast and finishes,
								// returning to the screen that launched this one.
								progressDialog.dismiss();
								UIHelper.toast(mContext, "举报成功");
								finish();
							}

							@Override
							public void onFailure(String errorDesc) {
								progressDialog.dismiss();
								// Failure only closes the dialog and shows a toast, leaving the
								// chosen reason in place for another attempt.
								UIHelper.toast(mContext, "举报失败");
							}
						});
	}
	
	/**
	 * Caller-side entry point; the key must match the one initData reads.
	 */
	public static void actionStart(Context context, Integer jobCode) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("jobCode", jobCode);
		context.startActivity(intent);
	}
	
	@Override
	protected void processClick(View v) {
		
	}

}
