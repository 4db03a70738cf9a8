/*
 * Lets the user edit a professional-certificate text. initData prefills the EditText from the
 * "certificate" extra and needs the views that initView binds. Tapping the title bar's right text
 * with non-empty input posts the text as a plain String on the default EventBus and closes the
 * screen. The result travels only through the bus, so a caller must subscribe to String events to
 * receive it.
 */
package com.elmebex.zhilubaby.ui.activity;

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
 * 简历编辑专业证书
 */
public class EditResumeCertificateActivity extends BaseActivity {

	/** 上下文 */
	private Context	mContext;

	private TitleLayout5 tl_title;
	private EditText et_certificate;
	
	protected void initView() {
		setContentView(R.layout.activity_edit_certificate);
		tl_title = (TitleLayout5) findViewById(R.id.tl_title);
		et_certificate = (EditText) findViewById(R.id.et_certificate);
	}

	protected void initData() {
		mContext = this;
		tl_title.setTitle(R.string.text_certificate);
		tl_title.setRightText(R.string.finish);
		// A missing extra gives null, and TextView.setText treats null as empty text, so the field
		// starts blank.
		String certificate = getIntent().getStringExtra("certificate");
		et_certificate.setText(certificate);
		
	}

	protected void initListener() {
		tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			
			@Override
			public void onRightTextClick() {
				// Empty input only shows a toast and keeps the screen open for another try.
				if (StringUtils.isEmpty(et_certificate.getText().toString())) {
					ToastUtil.showToast(mContext, "请输入专业证书！");
				} else {
					// Every String subscriber gets this post, so it cannot be told apart from
					// other bare String posts, such as the self-evaluation screen's.
					EventBus.getDefault().post(et_certificate.getText().toString());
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

	/**
	 * Passes no extra, so the field opens empty.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, EditResumeCertificateActivity.class);
		context.startActivity(intent);
	}
	
	public static void actionStart(Context context, String string) {
		Intent intent = new Intent(context, EditResumeCertificateActivity.class);
		intent.putExtra("certificate", string);
		context.startActivity(intent);
	}

}
