/*
 * Lets the user build a list of recruiting highlights as tags. initData fills the optional tag
 * view with four preset tags. The add button's branch in processClick checks the typed text,
 * appends it as a deletable tag to the user's own tag view, then clears the input. Every tag built
 * here shares one style: "#ffffff" passed to the Tag constructor, text and border colour #008BE6,
 * corner radius 2 and border width 0.5.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;

import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class EditRecruitActivity extends BaseActivity {

    private TitleLayout5 tl_title;
    private TagView tv_tag_my;
    private TagView tv_tag_optional;
    private Button bt_add;
    private EditText et_skill;
    private Context mContext;
    /**
     * Read from the "userRecord" extra in initData; it is null when the screen was started through
     * actionStart(Context).
     */
    private UserRecord userRecord;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_recruit_edge);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        et_skill = (EditText) findViewById(R.id.et_skill);
        bt_add = (Button) findViewById(R.id.bt_add);
        tv_tag_my = (TagView) findViewById(R.id.tv_tag_my);
        tv_tag_optional = (TagView) findViewById(R.id.tv_tag_optional);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle(R.string.text_edage);
        tl_title.setRightText(R.string.finish);
        userRecord = (UserRecord) getIntent().getSerializableExtra("userRecord");
        // The four presets are added in this order and are not marked deletable, unlike the tags
        // the user adds.
        Tag tag1 = new Tag("PhotoShop", "#ffffff");
        tag1.tagTextColor = Color.parseColor("#008BE6");
        tag1.radius = 2.0f;
        tag1.layoutBorderSize = 0.5f;
        tag1.layoutBorderColor = Color.parseColor("#008BE6");
        tv_tag_optional.addTag(tag1);
        Tag tag2 = new Tag("Android", "#ffffff");
        tag2.tagTextColor = Color.parseColor("#008BE6");
        tag2.radius = 2.0f;
        tag2.layoutBorderSize = 0.5f;
        tag2.layoutBorderColor = Color.parseColor("#008BE6");
        tv_tag_optional.addTag(tag2);
        Tag tag3 = new Tag("Html", "#ffffff");
        tag3.tagTextColor = Color.parseColor("#008BE6");
        tag3.radius = 2.0f;
        tag3.layoutBorderSize = 0.5f;
        tag3.layoutBorderColor = Color.parseColor("#008BE6");
        tv_tag_optional.addTag(tag3);
        Tag tag4 = new Tag("文案策划", "#ffffff");
        tag4.tagTextColor = Color.parseColor("#008BE6");
        tag4.radius = 2.0f;
        tag4.layoutBorderSize = 0.5f;
        tag4.layoutBorderColor = Color.parseColor("#008BE6");
        tv_tag_optional.addTag(tag4);
    }

    @Override
    protected void initListener() {
        bt_add.setOnClickListener(this);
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
            case R.id.bt_add:
                if (StringUtils.isEmpty(et_skill.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入招聘亮点！");
                } else if (et_skill.getText().toString().trim().length() > 10) {
                    ToastUtil.showToast(mContext, "最长10个字符！");
                } else {
                    // Nothing checks whether a tag with the same text already exists, so adding
                    // the same skill twice shows two tags.
                    Tag tag4 = new Tag(et_skill.getText().toString().trim(), "#ffffff");
                    tag4.isDeletable = true;
                    tag4.deleteIndicatorColor = Color.parseColor("#008BE6");
                    tag4.tagTextColor = Color.parseColor("#008BE6");
                    tag4.radius = 2.0f;
                    tag4.layoutBorderSize = 0.5f;
                    tag4.layoutBorderColor = Color.parseColor("#008BE6");
                    tv_tag_my.addTag(tag4);
                    et_skill.setText("");
                }
                break;
        }
    }

    private boolean check() {
        return true;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditRecruitActivity.class);
        context.startActivity(intent);
    }

    /**
     * initData reads the record back with getSerializableExtra and a cast, so UserRecord must be
     * Serializable for this round trip to work.
     */
    public static void actionStart(Context context, UserRecord userRecord) {
        Intent intent = new Intent(context, EditRecruitActivity.class);
        intent.putExtra("userRecord", userRecord);
        context.startActivity(intent);
    }
}
