/*
 * Edits a single hobby text. The field is prefilled from the optional "hobby" extra. When the
 * title's right-hand "finish" text is tapped, a non-empty value is posted as a String on EventBus
 * and the screen closes. Both starters use startActivityForResult, but the value is returned only
 * through the EventBus post, not through an Intent result.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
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

public class EditResumeHobbyActivity extends BaseActivity {
    private TitleLayout5 tl_title;
    private EditText et_hobby;
    private Context mContext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_hobby);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        et_hobby = (EditText) findViewById(R.id.et_hobby);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle(R.string.text_hobby);
        tl_title.setRightText(R.string.finish);
        // The extra is null when the screen is started without a hobby; TextView.setText treats
        // null as empty text.
        String hobby = getIntent().getStringExtra("hobby");
        et_hobby.setText(hobby);

    }

    @Override
    protected void initListener() {
        tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                // An empty input only shows a toast and keeps the screen open.
                if (StringUtils.isEmpty(et_hobby.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入兴趣爱好！");
                } else {
                    // The text is posted untrimmed as a plain String, so every registered String
                    // subscriber receives it.
                    EventBus.getDefault().post(et_hobby.getText().toString());
                    finish();
                }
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

    }

    /**
     * Request code EditResumeBasicActivity.REQUEST_CODE_HOBBY is used for both entry points.
     */
    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, EditResumeHobbyActivity.class);
        context.startActivityForResult(intent, EditResumeBasicActivity.REQUEST_CODE_HOBBY);
    }

    /**
     * Passes the current hobby so the field opens with it for editing.
     */
    public static void actionStart(Activity context, String hobby) {
        Intent intent = new Intent(context, EditResumeHobbyActivity.class);
        intent.putExtra("hobby", hobby);
        context.startActivityForResult(intent, EditResumeBasicActivity.REQUEST_CODE_HOBBY);
    }
}
