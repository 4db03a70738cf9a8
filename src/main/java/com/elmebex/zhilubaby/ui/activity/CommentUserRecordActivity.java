/*
 * Lets the user rate and comment on a record whose resumesCode arrives in the launching Intent.
 * The initView, initData and initListener overrides fill the base-class hooks. Tapping the title
 * bar's right text runs check and then submitComment. submitComment POSTs the rating, the text and
 * account fields while showing a progress dialog that the back key cannot close. On success it
 * posts a comment model built on the device to the default EventBus and finishes. On failure it
 * shows the error text.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.UserRecordCommentModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CommentUserRecordActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

	private Context mContext;
	private TitleLayout5 tl_title;
	private RatingBar rb_star_level;
	private EditText et_comment;
	private ProgressDialog progressDialog;
	/**
	 * Set only from the launching Intent's "resumesCode" extra, which actionStart stores as an
	 * Integer.
	 */
	private Integer resumesCode;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_comment_talent);
		tl_title = (TitleLayout5) findViewById(R.id.tl_title);
		rb_star_level = (RatingBar) findViewById(R.id.rb_star_level);
		et_comment = (EditText) findViewById(R.id.et_comment);
	}
	
	@Override
	protected void initData() {
		mContext = this;
		// The cast holds because actionStart puts an Integer, which is Serializable, under this
		// key.
		resumesCode=(Integer) getIntent().getSerializableExtra("resumesCode");
		tl_title.setRightText(R.string.finish);
		tl_title.setTitle(R.string.text_write_comment);
		// Must run after mContext is assigned, since the dialog is constructed with mContext.
		initProgressDialog();
	}
	
	private void initProgressDialog() {
		progressDialog=new ProgressDialog(mContext);
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);// 点击外部不能取消
		// Consuming KEYCODE_BACK while the dialog shows, together with no cancel on outside touch,
		// leaves the request callbacks as the only path that dismisses it.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK)
					return true;// 捕获返回事件
				return false;
			}
		});
	}

	@Override
	protected void initListener() {
		tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			@Override
			public void onRightTextClick() {
				// Blocks the request when the comment text is empty, so no network call or dialog
				// happens then.
				if(check()){
					submitComment();
				}
			}
		});
	}

	private void submitComment() {
		progressDialog.show();
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters=new HashMap<String, String>();
		paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()) );
		paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()) );
		// The type is fixed at 2, matching the setMsgType(2) used for the model built on success.
		paramters.put("msgType", String.valueOf(2));
		// getRating returns a float, so a four-star rating is sent as "4.0".
		paramters.put("starCount", String.valueOf(rb_star_level.getRating()));
		paramters.put("content", et_comment.getText().toString());
		paramters.put("resumesCode", String.valueOf(resumesCode));
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		httpUtil.sendRequest(RequestMethod.POST, "http://app.example/com.elmebex.uba.webapp/record/user/recordCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>(){}.getType()) {

			@Override
			public void onSuccess(Status data) {
				progressDialog.dismiss();
				// Built from the current account data and the text still in the EditText rather
				// than from the returned Status.
				UserRecordCommentModel userRecordCommentModel = new UserRecordCommentModel();
				userRecordCommentModel.setNickName(MyApp.getAccountInfo().getNickName());
				userRecordCommentModel.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
				userRecordCommentModel.setContent(et_comment.getText().toString());
				userRecordCommentModel.setMsgType(2);
				userRecordCommentModel.setCreateTime(System.currentTimeMillis());
				userRecordCommentModel.setGroupsNo(MyApp.getAccountInfo().getGroupsNO());
				userRecordCommentModel.setSex(MyApp.getAccountInfo().getSex());
				userRecordCommentModel.setHeadPic(MyApp.getAccountInfo().getHeadPic());
				userRecordCommentModel.setIsVip(MyApp.getIsVip());
				// Posted before finish, so subscribers on the default bus receive the new comment
				// while this screen closes.
				EventBus.getDefault().post(userRecordCommentModel);
				finish();
			}
			
			@Override
			public void onFailure(String errorDesc) {
				progressDialog.dismiss();
				UIHelper.toast(mContext, errorDesc);
			}
		});
	}

	/**
	 * The base-class request hooks are left empty; the request for this screen is sent from
	 * submitComment.
	 */
	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {
		
	}

	@Override
	protected void processClick(View view) {
		
	}
	
	/**
	 * Shows a toast and returns false when the comment is empty; the rating is not checked, so
	 * zero stars passes.
	 */
	private boolean check(){
		boolean isOK=true;
		if(StringUtils.isEmpty(et_comment.getText().toString())){
			UIHelper.toast(mContext, "请输入评论");
			isOK=false;
		}
		return isOK;
	}
	
	/**
	 * Entry point that stores resumesCode under the same key initData reads back.
	 */
	public static void actionStart(Context context,Integer resumesCode) {
	    Intent intent = new Intent(context, CommentUserRecordActivity.class);
	    intent.putExtra("resumesCode",resumesCode);
	    context.startActivity(intent);
	}

}
