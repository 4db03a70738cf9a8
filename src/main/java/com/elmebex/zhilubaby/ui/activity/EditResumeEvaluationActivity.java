/*
 * Lets the user edit a self-evaluation text. initData prefills the EditText from the "evaluation"
 * extra and uses the views that initView binds. Tapping the title's right text with non-empty
 * input posts the text as a plain String on the default EventBus and closes the screen. The text
 * returns only through the bus; actionStartNew adds a request code but no result data.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 简历编辑自我评价
 */
public class EditResumeEvaluationActivity extends BaseActivity {

	/** 上下文 */
	private Context	mContext;

	private TitleLayout5 tl_title;
	private EditText et_evaluation;
	
	protected void initView() {
		setContentView(R.layout.activity_edit_evaluation);
		tl_title = (TitleLayout5) findViewById(R.id.tl_title);
		et_evaluation = (EditText) findViewById(R.id.et_evaluation);
	}

	protected void initData() {
		mContext = this;
		tl_title.setTitle(R.string.text_self_evaluation);
		tl_title.setRightText(R.string.finish);
		// A missing extra yields null, which setText shows as an empty field.
		String evaluation = getIntent().getStringExtra("evaluation");
		et_evaluation.setText(evaluation);
		
	}

	protected void initListener() {
		tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			
			@Override
			public void onRightTextClick() {
				// Empty input only shows a toast; the screen stays open.
				if (StringUtils.isEmpty(et_evaluation.getText().toString())) {
					ToastUtil.showToast(mContext, "请输入自我评价！");
				} else {
					// Shares the bare String event type with the certificate screen, so a
					// subscriber cannot tell which screen posted it.
					EventBus.getDefault().post(et_evaluation.getText().toString());
					finish();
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

	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, EditResumeEvaluationActivity.class);
		// Opens with no prefilled text.
		context.startActivity(intent);
	}
	
	public static void actionStart(Context context, String string) {
		Intent intent = new Intent(context, EditResumeEvaluationActivity.class);
		intent.putExtra("evaluation", string);
		context.startActivity(intent);
	}
	
	/**
	 * Takes the same extra as actionStart but starts for a result with request code
	 * EditResumeBasicActivity.REQUEST_CODE_SELF_ASSESSMENT. The text itself still returns as the String
	 * event.
	 */
	public static void actionStartNew(Activity context, String string) {
        Intent intent = new Intent(context, EditResumeEvaluationActivity.class);
        intent.putExtra("evaluation", string);
        // setResult is never called here, so the caller's onActivityResult receives
        // RESULT_CANCELED even after a successful edit.
        context.startActivityForResult(intent,EditResumeBasicActivity.REQUEST_CODE_SELF_ASSESSMENT);
    }

}
