/*
 * Edits a personal signature. The text passed in the "from" extra is preloaded with the cursor
 * after it. Tapping the title bar's finish text returns the current field text under "result" with
 * RESULT_OK.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.ClearEditText;

import java.util.Map;

/**
 * 个性签名
 */
public class EditSignatureActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    private ClearEditText et_signature;
    private TitleLayout5 tl_title;
    private Context mContext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_signature);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        et_signature = (ClearEditText) findViewById(R.id.et_signature);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

        mContext = this;
        tl_title.setTitle(R.string.text_signature);
        tl_title.setRightText(R.string.finish);
        et_signature.setText(getIntent().getStringExtra("from"));
        // Puts the cursor after the preloaded text, so typing appends rather than inserting at the
        // start.
        et_signature.setSelection(et_signature.getText().length());

    }

    @Override
    protected void initListener() {
        tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                // No validation runs on this path: whatever is in the field, including an empty
                // string, is returned untrimmed.
                String text = et_signature.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("result", text);
                // The caller reads the new signature from the "result" extra in onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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
        v.getId();
    }

    /**
     * Returns false and shows a toast when the field is empty; true otherwise.
     */
    private boolean check() {
        boolean flag = false;
        if (StringUtils.isEmpty(et_signature.getText().toString())) {
            ToastUtil.showToast(mContext, "请输入个性签名！");
        } else {
            flag = true;
        }
        return flag;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditSignatureActivity.class);
        // context must be an Activity; its onActivityResult gets the signature under
        // NetWorldActivity's request code.
        ((Activity) context).startActivityForResult(intent, NetWorldActivity.REQUESTCODE_QIANMING);
    }

    public static void actionStart(Context context, UserRecord userRecord) {
        Intent intent = new Intent(context, EditSignatureActivity.class);
        intent.putExtra("userRecord", userRecord);
        // context must be an Activity; its onActivityResult gets the signature under
        // NetWorldActivity's request code.
        ((Activity) context).startActivityForResult(intent, NetWorldActivity.REQUESTCODE_QIANMING);
    }
}
