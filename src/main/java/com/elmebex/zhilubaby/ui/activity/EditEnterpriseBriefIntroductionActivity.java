/*
 * Edits one block of text, such as a company profile. The launching screen supplies a title, shown
 * in both the bar and the label, and optional starting text. Tapping the bar's right-hand "finish"
 * text checks that the field is not empty, posts its text as a String event on the default
 * EventBus and closes the screen. Callers get the text from that event: no result intent is set,
 * even when the screen is started through actionStartNew.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class EditEnterpriseBriefIntroductionActivity extends BaseActivity {

    private TitleLayout5 tl_title;
    private EditText et_data;
    private TextView tv_for_what;
    private Context mContext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_enterprise_brief_introduction);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        et_data = (EditText) findViewById(R.id.et_data);
        tv_for_what = (TextView) findViewById(R.id.tv_for_what);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setRightText(R.string.finish);
        String title = getIntent().getStringExtra("title");
        // Only actionStartNew puts "pass-data". The other launchers leave it out, and
        // actionStart(Context) also leaves out the title, so these reads then return null.
        String data = getIntent().getStringExtra("pass-data");
        tl_title.setTitle(title);
        tv_for_what.setText(title);
        et_data.setText(data);
    }

    @Override
    protected void initListener() {
        tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                if (StringUtils.isEmpty(et_data.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入企业简介！");
                } else {
                    // The text is posted exactly as typed, without trimming, and any subscriber to
                    // String events on the default bus receives it. The post comes before finish,
                    // so the event is already sent when the screen closes.
                    EventBus.getDefault().post(et_data.getText().toString());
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
    protected void processClick(View view) {

    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditEnterpriseBriefIntroductionActivity.class);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String title) {
        Intent intent = new Intent(context, EditEnterpriseBriefIntroductionActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * action becomes the request code for startActivityForResult, so the caller must pass an
     * Activity, not just any Context.
     */
    public static void actionStartNew(Activity context, String title, String data, int action) {
        Intent intent = new Intent(context, EditEnterpriseBriefIntroductionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("pass-data", data);
        context.startActivityForResult(intent, action);
    }
}
