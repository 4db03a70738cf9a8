/*
 * Hobby tag editor. Existing hobbies arrive as one semicolon-separated string and are shown as
 * deletable tags. New tags are validated and added from the text box. The finish text on the title
 * bar sends the tag texts back twice: as a String array posted on EventBus and as the "result"
 * extra with RESULT_OK.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * 选择兴趣爱好页面
 */
public class ModifyHobbyActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    private TitleLayout5 tl_title;// 标题栏
    private EditText et_skill;// 兴趣爱好
    private Button bt_add;// 添加按钮
    private TagView tv_tag_my;// 已选的兴趣爱好
    private TagView tv_tag_optional;// 可选的兴趣爱好
    private Context mContext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_modify_hobby);
        tl_title = (TitleLayout5) findViewById(R.id.tl_title);
        et_skill = (EditText) findViewById(R.id.et_skill);
        bt_add = (Button) findViewById(R.id.bt_add);
        tv_tag_my = (TagView) findViewById(R.id.tv_tag_my);
        tv_tag_optional = (TagView) findViewById(R.id.tv_tag_optional);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle(R.string.text_hobby);
        tl_title.setRightText(R.string.finish);
        // 添加已有的兴趣爱好
        String skill = getIntent().getStringExtra("hobby");
        // A missing or empty extra, or the placeholder "未知", yields no tags. For "swim;read", two
        // tags are added, and because String.split drops trailing empty pieces, "swim;" gives one.
        if (!TextUtils.isEmpty(skill) && !"未知".equals(skill)) {
            String[] split = skill.split(";");
            for (String sk : split) {
                // Styled the same way as tags from the add button. No length or count limit
                // applies to these prefilled tags, so more than five can appear.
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
                // Read from the view at tap time, in getTags order. An empty view gives an empty
                // array, not null.
                List<Tag> tags = tv_tag_my.getTags();
                String[] mTags = new String[tags.size()];
                for (int i = 0; i < tags.size(); i++) {
                    mTags[i] = tags.get(i).text;
                }
                Intent data = new Intent();
                data.putExtra("result", mTags);
                EventBus.getDefault().post(mTags);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:// 添加按钮
                // Checks run in order and stop at the first failure: empty text, trimmed length
                // under 2, trimmed length over 8, then five tags already present. For example, "
                // ab " trims to "ab" (length 2) and is added as "ab", while "abcdefghi" (length 9)
                // is rejected. Duplicate texts are not checked.
                if (StringUtils.isEmpty(et_skill.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入爱好标签！");
                } else if (et_skill.getText().toString().trim().length() < 2) {
                    ToastUtil.showToast(mContext, "至少2个字符！");
                } else if (et_skill.getText().toString().trim().length() > 8) {
                    ToastUtil.showToast(mContext, "至多8个字符！");
                } else if (tv_tag_my.getTags().size() >= 5) {
                    ToastUtil.showToast(mContext, "至多5个爱好标签！");
                } else {
                    Tag tag = new Tag(et_skill.getText().toString().trim(), "#ffffff");
                    tag.isDeletable = true;
                    tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                    tag.tagTextColor = Color.parseColor("#008BE6");
                    tag.radius = 2f;
                    tag.layoutBorderSize = 0.5f;
                    tag.layoutBorderColor = Color.parseColor("#008BE6");
                    tv_tag_my.addTag(tag);
                    // Cleared only after a successful add, so a rejected entry stays in the box
                    // for editing.
                    et_skill.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    private boolean check() {

        return true;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ModifyHobbyActivity.class);
        context.startActivity(intent);
    }

    public static void actionStart(Activity context, String hobby) {
        Intent intent = new Intent(context, ModifyHobbyActivity.class);
        intent.putExtra("hobby", hobby);
        // Request code 14 identifies this result in the caller's onActivityResult. The
        // one-argument launcher uses startActivity, so it gets no result and passes no hobby,
        // which leaves the list empty.
        context.startActivityForResult(intent, 14);
    }
}
