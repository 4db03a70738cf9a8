/*
 * Reports another user, identified by a phone number passed in the intent, with a chosen reason
 * and optional pictures selected in an image grid. On submit the code first checks the grid. If
 * images are selected they are uploaded, and the returned url is handed to report() on the UI
 * thread; otherwise report() runs at once with no picture. report() shows a reusable LoadDialog
 * through showDialog, then posts the reporter's account number, the target phone, a fixed msgType,
 * the reason and any picture url. It finishes the activity on success. The lifecycle overrides
 * pass start, pause, activity results and destroy on to the grid after the base class handles each
 * one.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.SelImgGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报用户
 */
public class ReportBadActivity extends BaseActivity {
	private TitleLayout5 tl_layout;
	private RadioGroup rg_group;
	private RadioButton rb_button_1;
	private RadioButton rb_button_2;
	private RadioButton rb_button_3;
	private RadioButton rb_button_4;
	private RadioButton rb_button_5;
	private Drawable drawable;
	private String userPhone;
	private SelImgGridView mImgGrid;
	/**
	 * Reason text sent as the content parameter. The default holds until the user changes the
	 * radio selection.
	 */
	private String commentInfo = "色情低俗";
	/**
	 * Created lazily by showDialog on the first report and reused afterwards. The request
	 * callbacks dismiss it, and they rely on showDialog having created it before the request was
	 * sent.
	 */
	protected LoadDialog mDialog = null;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_report_bad);
		tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
		tl_layout.setTitle("举报");
		tl_layout.setRightText("提交");
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rb_button_1 = (RadioButton) findViewById(R.id.rb_button_1);
		rb_button_2 = (RadioButton) findViewById(R.id.rb_button_2);
		rb_button_3 = (RadioButton) findViewById(R.id.rb_button_3);
		rb_button_4 = (RadioButton) findViewById(R.id.rb_button_4);
		rb_button_5 = (RadioButton) findViewById(R.id.rb_button_5);
		mImgGrid = (SelImgGridView) findViewById(R.id.id_img_grid);
	}

	@Override
	protected void initData() {
		// Read with the same key actionStart writes. It is the reported user's phone and goes out
		// as the userPhone parameter.
		userPhone = getIntent().getStringExtra("userPhone");
		// The buttons use setCompoundDrawables, which draws with the drawable's own bounds, so the
		// shared checkmark is sized here once.
		drawable = getResources().getDrawable(R.drawable.ic_report_checked);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

	}

	public static void actionStart(Context context, String phone) {
		Intent intent = new Intent(context, ReportBadActivity.class);
		intent.putExtra("userPhone", phone);
		context.startActivity(intent);

	}

	@Override
	protected void initListener() {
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
						// Only the checked button keeps the checkmark, because all five are
						// cleared just above. Picking button 2, for example, marks button 2 and
						// sets commentInfo to its label text.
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
		tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {

			@Override
			public void onRightTextClick() {
				// Uploads only when the grid reports a selection. Both upload callbacks go through
				// ThreadUtil.runUIThread, so report() and the failure toast run on the UI thread
				// whatever thread the callback arrives on.
				if (mImgGrid.isSelectImg()) {
					mImgGrid.upload("market-img",
							FileType.DYNAMICIMGTYPE,
							new UploadFileUtil.OnUploadFileEvent() {
								@Override
								public void onUploadSuccess(final String url) {
									ThreadUtil.runUIThread(new Runnable() {
										@Override
										public void run() {
											// The url returned by the upload becomes the picSource
											// parameter of the report.
											report(url);
										}
									});
								}

								@Override
								public void onUploadFailure(int successCount) {
									ThreadUtil.runUIThread(new Runnable() {
										@Override
										public void run() {
											// An upload failure ends here: the toast is shown and
											// no report request is sent.
											Utils.showToast("图片上传失败!");
										}
									});
								}
							});
				} else {
					// Without images the report is sent immediately, and no picSource parameter is
					// added.
					report(null);
				}
			}
		});
	}

	private void report(String picSource) {
		// Shown before the request is built, and each of the two callbacks below dismisses it.
		showDialog("举报中...");
		HttpUtil mHttpUtil = HttpUtil.getInstance(this);
		Map<String, String> paramters = new HashMap<String, String>();
		// userPhone is the user being reported, while phoneNo is the signed-in account making the
		// report.
		paramters.put("userPhone", userPhone);
		paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo()
				.getPhoneNO()));
		paramters.put("msgType", "5");
		paramters.put("content", commentInfo);
		// TextUtils.isEmpty treats null and "" alike, so report(null) and an empty upload url both
		// leave picSource out of the request.
		if (!TextUtils.isEmpty(picSource)) {
			paramters.put("picSource", picSource);
		}
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		mHttpUtil
				.sendRequest(
						RequestMethod.POST,
						"http://app.example/uba.webapp/userNetworkIntera/interactionInfo",
						paramters, new ObjectCallback<String>(
								new TypeToken<String>() {
								}.getType()) {
							@Override
							public void onSuccess(String data) {
								Utils.showToast("举报成功!");
								mDialog.dismiss();
								finish();
							}
							@Override
							public void onFailure(String errorDesc) {
								mDialog.dismiss();
								// The server's error description is added to the toast, and the
								// screen stays open for another attempt.
								Utils.showToast("举报失败!" + errorDesc);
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
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The grid is told about each start after the base class has handled it.
		mImgGrid.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mImgGrid.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes to the grid after the base class handles it.
		mImgGrid.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The grid's cache is cleared on destroy, after the base class teardown.
		mImgGrid.clearCache();
	}

	
	/**
	 * Creates the LoadDialog only once, shows it only if it is not already showing, then updates
	 * its text. Repeated calls therefore reuse one dialog and only change the message.
	 */
	protected void showDialog(String msg) {
		if (mDialog == null)
			mDialog = new LoadDialog(this).initLoad();
		if (!(mDialog.isShowing()))
			mDialog.show();
		mDialog.setText(msg);
	}
}
