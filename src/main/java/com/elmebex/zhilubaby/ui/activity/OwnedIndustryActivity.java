/*
 * Shows a layout with a title bar, which initView finds and initData then titles from a string
 * resource. Listener setup, the request hooks and click handling do nothing, and
 * prepareRequestParams returns null.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;

import java.util.Map;

public class OwnedIndustryActivity extends BaseActivity {

	private Context mContext;

	/*
	 * 全局UI组件
	 */
	private TitleLayout3 titleLayout;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_owned_inductry);
		titleLayout = (TitleLayout3) findViewById(R.id.tl_title);
	}

	@Override
	protected void initData() {
		mContext = this;
		titleLayout.setTitle(R.string.text_owned_industry);
	}

	@Override
	protected void initListener() {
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

		default:
			break;
		}
	}

	/**
	 * Starts the screen with a plain intent that carries no extras.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, OwnedIndustryActivity.class);
		context.startActivity(intent);
	}

}
