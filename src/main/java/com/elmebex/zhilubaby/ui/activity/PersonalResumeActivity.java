/*
 * Shows the personal resume layout; onCreate runs three setup hooks in order, and only initView
 * does any work.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elmebex.zhilubaby.R;

// 个人简历界面
public class PersonalResumeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first so that later hooks can find its views.
		initView();
		initData();
		initListener();
	}

	protected void initView() {
		setContentView(R.layout.activity_personal_resume);
	}

	protected void initData() {
	}

	protected void initListener() {
	}

}
