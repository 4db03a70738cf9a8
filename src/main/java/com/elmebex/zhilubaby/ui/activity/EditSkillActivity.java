/*
 * One tag editor serves four résumé lists: skills, hobbies, certificates and job titles. The list
 * is chosen by startTag matching an EditResumeBasicActivity request code. initData reads that
 * kind's semicolon-separated string, label, hint and input length cap, and turns each piece into a
 * deletable tag. The add button validates new text with checkTag before appending a tag. Tapping
 * finish posts all tag texts as a String[] on EventBus instead of setting an activity result.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import me.kaede.tagview.OnTagDeleteListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class EditSkillActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    private TitleLayout5 tl_title;
    private EditText et_skill;
    private Button bt_add;
    private TagView tv_tag_my;
    private TagView tv_tag_optional;
    private TextView tv_kill_title;
    private TextView tv_annotation;
    private Context mContext;
    /**
     * Chinese label for the current kind, reused in the input hint and in the section title.
     */
    private String name; //属于哪种种类
    /**
     * This is static, so it is shared by every instance. actionStart(Context, String, int) sets it
     * before launching and also passes it as an extra, which initData reads back.
     */
    public static int startTag;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_skill);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        et_skill = (EditText) findViewById(R.id.et_skill);
        bt_add = (Button) findViewById(R.id.bt_add);
        tv_tag_my = (TagView) findViewById(R.id.tv_tag_my);
        tv_tag_optional = (TagView) findViewById(R.id.tv_tag_optional);
        tv_kill_title = (TextView) findViewById(R.id.tv_kill_title);
        tv_annotation = (TextView) findViewById(R.id.tv_annotation);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setRightText(R.string.finish);
        // The intent extra wins; if it is absent, the current static value (set by an earlier
        // launch or by actionStart) is kept.
        startTag = getIntent().getIntExtra("startTag", startTag);
        // Stays null for a startTag that matches none of the four cases, and then no tags are
        // preloaded.
        String string = null;
        switch (startTag){
            case EditResumeBasicActivity.REQUEST_CODE_SKILL_LABEL:
                string  = getIntent().getStringExtra("skill");
                name = "技能";
                tv_annotation.setText("注:技能标签限制8个字以内，最多10个标签");
                tl_title.setTitle(R.string.text_skill_requires);
                // The LengthFilter caps typing at the same maximum that checkTag enforces for this
                // kind.
                et_skill.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                 break;
            case EditResumeBasicActivity.REQUEST_CODE_HOBBY:
                string  = getIntent().getStringExtra("hobby");
                name = "爱好";
                tv_annotation.setText("注:爱好标签限制8个字以内，最多5个标签");
                tl_title.setTitle("个人爱好");
                et_skill.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case EditResumeBasicActivity.REQUEST_CODE_PROFESSIONAL_CERTIFICATE:
                string  = getIntent().getStringExtra("professional");
                name = "证书";
                tv_annotation.setText("注:证书标签限制12个字以内，最多5个标签");
                tl_title.setTitle("个人证书");
                et_skill.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case EditResumeBasicActivity.REQUEST_CODE_JOB_TITLE:
                 string  = getIntent().getStringExtra("codeJob");
                name = "职称";
                tv_annotation.setText("注:职称标签限制12个字以内，最多5个标签");
                tl_title.setTitle("职称");
                et_skill.setFilters((new InputFilter[]{new InputFilter.LengthFilter(12)}));
                break;
        }
        et_skill.setHint("请输入" + name);
        tv_kill_title.setText(name + "标签");
        if (!TextUtils.isEmpty(string)) {
            // For example, "Java;Android" becomes two tags. split drops trailing empty pieces but
            // keeps inner ones, so "a;;b" also yields an empty tag.
            for (String sk : string.split(";")) {
                // Same styling as the tags added in processClick (white fill, blue text, border
                // and delete mark); keep the two blocks in sync.
                Tag tag = new Tag(sk, "#ffffff");
                tag.isDeletable = true;
                tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                tag.tagTextColor = Color.parseColor("#008BE6");
                tag.radius = 2f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor = Color.parseColor("#008BE6");
                tv_tag_my.addTag(tag);

            }
        }
    }

    @Override
    protected void initListener() {
        bt_add.setOnClickListener(this);
        tl_title.setRightText(R.string.finish);
        tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                List<Tag> tags = tv_tag_my.getTags();
                // The array is sized before the emptiness test, so an empty tag list posts a
                // zero-length array.
                String[] skill= new  String[tags.size()];
                if (tags == null || tags.isEmpty()) {
                    // An empty selection is still posted, so listeners hear about a cleared list
                    // as well.
                    EventBus.getDefault().post(skill);
                    finish();
                    return;
                }

                // Copies tag texts in display order; for example, tags "Java" and "SQL" post
                // {"Java", "SQL"}.
                for (int i = 0; i < tags.size(); i++) {
                    skill[i] = tags.get(i).text;
                }
                EventBus.getDefault().post(skill);

                finish();

            }
        });
        tv_tag_my.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(Tag mTag, int position) {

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
        switch (v.getId()) {
            case R.id.bt_add:
                // The emptiness test uses the untrimmed text. Whitespace-only input passes here,
                // but checkTag then trims it to length 0 and rejects it as under 2.
                if (StringUtils.isEmpty(et_skill.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入标签！");
                }else {
                    // The trimmed text becomes the tag, and the field is cleared only after a
                    // successful add.
                    if(checkTag()) {
                        Tag tag = new Tag(et_skill.getText().toString().trim(), "#ffffff");
                        tag.isDeletable = true;
                        tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                        tag.tagTextColor = Color.parseColor("#008BE6");
                        tag.radius = 2f;
                        tag.layoutBorderSize = 0.5f;
                        tag.layoutBorderColor = Color.parseColor("#008BE6");
                        tv_tag_my.addTag(tag);
                        et_skill.setText("");
                    }
                }

                break;
        }

    }
    /**
     * Limits per kind: skill 2–8 characters and at most 10 tags; hobby 2–8 and 5; job title and
     * certificate 2–12 and 5. The count test uses >=, so with 9 skill tags a 10th is accepted and
     * an 11th is refused. Any other startTag accepts all input.
     */
    private boolean checkTag(){
        if(startTag == EditResumeBasicActivity.REQUEST_CODE_SKILL_LABEL) {
            if(et_skill.getText().toString().trim().length() < 2 ){
                ToastUtil.showToast(mContext, "至少2个字符！");
            }else if(et_skill.getText().toString().trim().length() > 8 ){
                ToastUtil.showToast(mContext, "至多8个字符！");
            }else if(tv_tag_my.getTags().size() >= 10 ){
                ToastUtil.showToast(mContext, "至多10个标签！");
            }else {
                return true;
            }
        }else if(startTag == EditResumeBasicActivity.REQUEST_CODE_HOBBY ){
            if(et_skill.getText().toString().trim().length() < 2 ){
                ToastUtil.showToast(mContext, "至少2个字符！");
            }else if(et_skill.getText().toString().trim().length() > 8 ){
                ToastUtil.showToast(mContext, "至多8个字符！");
            }else if(tv_tag_my.getTags().size() >= 5 ){
                ToastUtil.showToast(mContext, "至多5个标签！");
            }else {
                return true;
            }
        }else if(startTag == EditResumeBasicActivity.REQUEST_CODE_JOB_TITLE ){
            if(et_skill.getText().toString().trim().length() < 2 ){
                ToastUtil.showToast(mContext, "至少2个字符！");
            }else if(et_skill.getText().toString().trim().length() > 12 ){
                ToastUtil.showToast(mContext, "至多12个字符！");
            }else if(tv_tag_my.getTags().size() >= 5 ){
                ToastUtil.showToast(mContext, "至多5个标签！");
            }else {
                return true;
            }
        }else if(startTag == EditResumeBasicActivity.REQUEST_CODE_PROFESSIONAL_CERTIFICATE ){
            if(et_skill.getText().toString().trim().length() < 2 ){
                ToastUtil.showToast(mContext, "至少2个字符！");
            }else if(et_skill.getText().toString().trim().length() > 12 ){
                ToastUtil.showToast(mContext, "至多12个字符！");
            }else if(tv_tag_my.getTags().size() >= 5 ){
                ToastUtil.showToast(mContext, "至多5个标签！");
            }else {
                return true;
            }
        }else {
            return true;
        }
        return false;
    }

    private boolean check() {
        boolean flag = true;

        return flag;
    }

    /**
     * Skill mode only. It sets the extra but not the static startTag, which initData then
     * overwrites from the extra.
     */
    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, EditSkillActivity.class);
        intent.putExtra("startTag", EditResumeBasicActivity.REQUEST_CODE_SKILL_LABEL);
        context.startActivityForResult(intent, EditResumeBasicActivity.REQUEST_CODE_SKILL_LABEL);
    }

    /**
     * Sets the static startTag and the extra before launching. The extra key for the current
     * string depends on the kind and must match the getStringExtra in initData. The screen is
     * started without a request code, so its tags come back only through the EventBus post.
     */
    public static void actionStart(Context context, String skill,int tag) {
        Intent intent = new Intent(context, EditSkillActivity.class);
        startTag = tag;
        intent.putExtra("startTag", tag);
        switch (tag){
            case EditResumeBasicActivity.REQUEST_CODE_SKILL_LABEL:
                intent.putExtra("skill", skill);
                break;
            case EditResumeBasicActivity.REQUEST_CODE_HOBBY:
                intent.putExtra("hobby", skill);
                break;
            case EditResumeBasicActivity.REQUEST_CODE_PROFESSIONAL_CERTIFICATE:
                intent.putExtra("professional", skill);
                break;
            case EditResumeBasicActivity.REQUEST_CODE_JOB_TITLE:
                intent.putExtra("codeJob", skill);
                break;
        }

        context.startActivity(intent);
    }

    /**
     * Passes no startTag extra, so initData falls back to whatever static startTag an earlier
     * launch left behind.
     */
    public static void actionStart(Context context, UserRecord userRecord) {
        Intent intent = new Intent(context, EditSkillActivity.class);
        intent.putExtra("userRecord", userRecord);
        context.startActivity(intent);
    }
}
