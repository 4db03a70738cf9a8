/*
 * Group information screen that only inflates its layout and sets the title from the
 * text_group_name string resource; it reads no intent extras and registers no listeners.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * 显示群信息；
 * 
 */
public class ShowGroupActivity extends BaseActivity {

	private TitleLayout3 tl_title;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_group);
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
	}

	@Override
	protected void initData() {
		// Runs after initView, which has already found tl_title.
		tl_title.setTitle(R.string.text_group_name);
	}

	@Override
	protected void processClick(View v) {

	}

	@Override
	protected void initListener() {

	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, ShowGroupActivity.class);
		context.startActivity(intent);
	}
}
