/*
 * Introduction screen for member features that sets its layout and title text and does nothing
 * else: no data, listeners, requests or click handling.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;

import java.util.Map;

/**
 * 会员功能简介
 */
public class MemberFunctionActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    private TitleLayout3 tl_title;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_member_function);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("会员功能");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    /**
     * Opened from the member center's introduction row; no extras are passed and none are read.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MemberFunctionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {

    }
}
