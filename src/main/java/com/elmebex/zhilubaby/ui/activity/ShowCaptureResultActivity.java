/*
 * Displays a scan result string passed in the intent extra "captureResult". actionStart puts the
 * extra and initData writes it into the text view, so an absent extra leaves the view empty.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;

public class ShowCaptureResultActivity extends BaseActivity {
	private TitleLayout1 tl_title;
	private TextView tv_capture_result;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_capture_result);
		tl_title = (TitleLayout1) findViewById(R.id.tl_title);
		tl_title.setTitle("扫描结果");
		// Hides the edit button that TitleLayout1 exposes, leaving only the title.
		tl_title.getEditButton().setVisibility(View.GONE);
		tv_capture_result = (TextView) findViewById(R.id.tv_capture_result);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String captureResult = intent.getStringExtra("captureResult");
		tv_capture_result.setText(captureResult);
	}

	@Override
	protected void processClick(View v) {
		
	}

	@Override
	protected void initListener() {
		
	}
	
	/**
	 * The only way shown to pass the result in; the key must match the one initData reads.
	 */
	public static void actionStart(Context context, String captureResult){
		Intent intent = new Intent(context, ShowCaptureResultActivity.class);
		intent.putExtra("captureResult", captureResult);
		context.startActivity(intent);
	}
}
