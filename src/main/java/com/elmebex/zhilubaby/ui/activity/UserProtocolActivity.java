/*
 * Shows the user agreement by loading a bundled HTML asset into a WebView under a fixed title. The
 * paging and request hooks that BaseAnimActivity declares are left empty, and prepareRequestParams
 * returns null.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ui.base.BaseAnimActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;

import java.util.Map;

public class UserProtocolActivity extends BaseAnimActivity {

	private TitleLayout3 title;
	private WebView webview;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_protocol);
		
		webview = (WebView) findViewById(R.id.webview);
		title = (TitleLayout3) findViewById(R.id.tl_title);
	}
	
	@Override
	protected void initData() {
		title.setTitle("职路贝贝用户协议 ");
		webview.loadUrl("file:///android_asset/about.html");
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void processClick(View v) {

	}
	
	
	@Override
	protected void showNextPage() {

		
	}
	
	@Override
	protected void showPreviousPage() {
		
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {
		
	}
	
	/**
	 * Starts the screen with no extras, since nothing here reads intent data.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, UserProtocolActivity.class);
		context.startActivity(intent);
	}



}
