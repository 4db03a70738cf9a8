/*
 * Nickname editor. The current name arrives in the "from" extra and goes into a clearable field
 * with the cursor at its end. The complete text on the title bar returns the edited name to the
 * caller.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.ClearEditText;

import java.util.Map;

/**
 * 修改昵称
 */
public class ModifyNickNameActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    private TitleLayout5 tl_layout;
    private ClearEditText et_nick_name;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_modify_nick_name);
        tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
        et_nick_name = (ClearEditText) findViewById(R.id.tv_nick_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        tl_layout.setTitle(R.string.text_nick_name);
        tl_layout.setRightText(R.string.title_complete);
        et_nick_name.setText(getIntent().getStringExtra("from"));
        // Puts the cursor after the last character so typing continues at the end of the name.
        et_nick_name.setSelection(et_nick_name.getText().length());
    }

    @Override
    protected void initListener() {
        tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                String nickName = et_nick_name.getText().toString();
                // When StringUtil reports the text empty, a toast is shown and the screen stays
                // open. Otherwise the untrimmed text is returned as the "result" extra with
                // RESULT_OK.
                if (StringUtil.isEmpty(nickName)) {
                    UIHelper.toast(ModifyNickNameActivity.this, "请输入昵称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", nickName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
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

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        context.startActivity(intent);
    }

    /**
     * 带当前昵称启动，并等待返回修改结果
     *
     * @param context
     */
    public static void actionStart(Context context, String nickName) {
        // The context is cast to Activity, so callers must pass an activity or the cast throws
        // ClassCastException. Request code 2 marks this result for the caller.
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        intent.putExtra("from", nickName);
        ((Activity) context).startActivityForResult(intent, 2);
    }
}
