/*
 * Collects a star rating and comment text for a company, posts them to the record comment
 * endpoint, then broadcasts the new comment on EventBus and closes. initData reads the company
 * code and builds a modal progress dialog. The title's right text runs check and, if it passes,
 * submitComment. Its callback dismisses the dialog on both success and failure.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.CompanyRecordCommentModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5.OnRighTextClickListener;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业评论界面
 */
public class CommentCompanyActivity extends BaseActivity {

	private Context mContext;

	private TitleLayout5 tl_title;

	private RatingBar rb_star_level;// 星级评分
	private EditText et_comment;// 评论内容

	private Integer companyCode;

	private ProgressDialog progressDialog;

	@Override
	protected void initView() {

		setContentView(R.layout.activity_comment_company);

		tl_title = (TitleLayout5) findViewById(R.id.tl_title);
		rb_star_level = (RatingBar) findViewById(R.id.rb_star_level);
		et_comment = (EditText) findViewById(R.id.et_comment);
	}

	@Override
	protected void initData() {

		mContext = this;
		// A missing extra leaves -1, and that value is still sent as "-1".
		companyCode = getIntent().getIntExtra("companyCode", -1);

		tl_title.setRightText(R.string.finish);
		tl_title.setTitle(R.string.text_write_comment);

		initProgressDialog();
	}

	/**
	 * Touching outside does not close the dialog, and Back is consumed by onKey. While a request
	 * is pending, the dialog therefore covers the screen and blocks a second tap on the title.
	 * Only the request callback dismisses it.
	 */
	private void initProgressDialog() {

		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}

				return false;
			}
		});
	}

	@Override
	protected void initListener() {

		tl_title.setOnRighTextClickListener(new OnRighTextClickListener() {

			@Override
			public void onRightTextClick() {

				if (check()) {
					submitComment();
				}
			}
		});
	}

	/**
	 * 提交评论
	 */
	private void submitComment() {

		progressDialog.show();

		HttpUtil httpUtil = HttpUtil.getInstance(mContext);

		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
		paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
		// msgType is fixed at 2, the same value set on the model built on success.
		paramters.put("msgType", String.valueOf(2));
		// getRating returns a float, so 4 stars are sent as "4.0" and 3.5 stars as "3.5".
		paramters.put("starCount", rb_star_level.getRating() + "");// 评分
		paramters.put("content", et_comment.getText().toString());// 评论内容
		paramters.put("companyCode", String.valueOf(companyCode));

		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

		httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/company/recordCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
		}.getType()) {

			@Override
			public void onSuccess(Status data) {

				progressDialog.dismiss();

				// The returned Status is not inspected. Any success builds a local model from the
				// account data and the current text, and posts it on the default EventBus.
				// createTime is the device clock at that moment.
				CompanyRecordCommentModel companyRecordCommentModel = new CompanyRecordCommentModel();
				companyRecordCommentModel.setHeadPic(MyApp.getUserHead());
				companyRecordCommentModel.setNickName(MyApp.getAccountInfo().getNickName());
				companyRecordCommentModel.setContent(et_comment.getText().toString());
				companyRecordCommentModel.setCompanyCode(companyCode);
				companyRecordCommentModel.setCreateTime(System.currentTimeMillis());
				companyRecordCommentModel.setPhoneNo(MyApp.getAccountInfo().getPhoneNO());
				companyRecordCommentModel.setMsgType(2);
				companyRecordCommentModel.setGroupsNo(MyApp.getAccountInfo().getGroupsNO());
				companyRecordCommentModel.setIsVip(MyApp.getIsVip());
				EventBus.getDefault().post(companyRecordCommentModel);

				finish();
			}

			@Override
			public void onFailure(String errorDesc) {

				// On failure the screen stays open with the text intact, so the title button can
				// submit again.
				progressDialog.dismiss();

				UIHelper.toast(mContext, errorDesc);
			}
		});
	}

	@Override
	protected void sendRequestAndHandleMsg() {
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void processClick(View v) {
	}

	/**
	 * Only empty comment text is rejected. The rating is not checked, so 0 stars can be submitted.
	 */
	private boolean check() {

		boolean result = true;

		if (StringUtils.isEmpty(et_comment.getText().toString())) {
			UIHelper.toast(mContext, "请输入评论内容");
			result = false;
		}

		return result;
	}

	/**
	 * If companyCode is null, initData's getIntExtra falls back to -1.
	 */
	public static void actionStart(Context context, Integer companyCode) {

		Intent intent = new Intent(context, CommentCompanyActivity.class);
		intent.putExtra("companyCode", companyCode);
		context.startActivity(intent);
	}
}
