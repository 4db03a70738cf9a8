/*
 * A BaseActivity subclass that only sets a chat image-item layout as its content; its other hooks
 * are empty and prepareRequestParams returns null.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.view.View;

import com.elmebex.zhilubaby.R;

import java.util.Map;

public class ForTestActivity2 extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.item_chat_send_type_img);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }
}
