/*
 * Lets a user rate a company and write a comment, sending both to the same record comment endpoint
 * that the company comment screen uses, with msgType 2. The title's right text runs check and then
 * submitComment_CompanyBackFeed. isSubmitting blocks repeat taps until the request fails or
 * returns no data. A successful, non-null response posts two EventBus events and closes the
 * screen.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.TalentEventBus;
import com.elmebex.zhilubaby.bean.TalentReloadEventBus;
import com.elmebex.zhilubaby.common.util.ToastUtil;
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

public class CommentFeedBackActivity extends BaseActivity {

	private Context mContext;

	private EditText et_comment;// 评论内容
	private RatingBar rb_star_level;// 星级评分
	private String companyCode;
	private Integer resumesCode;

	private TitleLayout5 tl_title;

	private RatingBar ratingBar;

	/**
	 * Set just before the request starts. It is cleared only on failure or a null response; on
	 * success it stays true because the screen finishes.
	 */
	private boolean isSubmitting;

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
		// Kept as a string, the form in which it is sent and put into TalentEventBus. A missing
		// extra becomes "-1".
		companyCode = String.valueOf(getIntent().getIntExtra("companyCode", -1));

		tl_title.setRightText(R.string.finish);
		tl_title.setTitle(R.string.text_write_comment);
	}

	@Override
	protected void initListener() {

		tl_title.setOnRighTextClickListener(new OnRighTextClickListener() {

			@Override
			public void onRightTextClick() {

				if (!isSubmitting && check()) {
					// 企业回复人才评论
					isSubmitting = true;
					submitComment_CompanyBackFeed();
				}
			}
		});
	}

	/**
	 * The rating is checked first, so with no stars and no text only the rating message appears.
	 * The text is checked after trimming, but the untrimmed text is what gets sent.
	 */
	private boolean check() {

		boolean result = false;

		if (rb_star_level.getRating() == 0) {

			UIHelper.toast(mContext, "请给公司打分");
		} else if (StringUtils.isEmpty(et_comment.getText().toString().trim())) {
			ToastUtil.showToast(mContext, "请输入评论内容！");
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 企业回复人才评论
	 */
	private void submitComment_CompanyBackFeed() {

		HttpUtil httpUtil = HttpUtil.getInstance(mContext);

		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("content", et_comment.getText().toString());// 评论内容
		paramters.put("companyCode", companyCode);
		paramters.put("phoneNo", String.valueOf(MyApp.getUserPhone()));
		paramters.put("msgType", String.valueOf(2));
		// The float rating is sent as text, so 3 stars become "3.0".
		paramters.put("starCount", rb_star_level.getRating() + "");// 评分

		LogUtils.e(paramters.toString());

		httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/company/recordCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
		}.getType()) {

			@Override
			public void onSuccess(Status data) {

				// A null body only re-enables submitting. No message is shown and the screen stays
				// open.
				if (data != null) {

					LogUtils.e(data.toString());

					// TalentReloadEventBus is posted first, then a TalentEventBus carrying type 2,
					// the company code and the returned Status.
					EventBus.getDefault().post(new TalentReloadEventBus());
					ToastUtil.showToast(mContext, "评价成功！");

					TalentEventBus talentEventBus = new TalentEventBus();
					talentEventBus.type = 2;
					talentEventBus.companyCode = companyCode;
					talentEventBus.status = data;
					EventBus.getDefault().post(talentEventBus);

					finish();
				} else {
					isSubmitting = false;
				}
			}

			@Override
			public void onFailure(String errorDesc) {

				isSubmitting = false;
				ToastUtil.showToast(mContext, "评论失败");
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

	public static void actionStart(Context context, Integer companyCode) {

		Intent intent = new Intent(context, CommentFeedBackActivity.class);
		intent.putExtra("companyCode", companyCode);
		context.startActivity(intent);
	}
}
