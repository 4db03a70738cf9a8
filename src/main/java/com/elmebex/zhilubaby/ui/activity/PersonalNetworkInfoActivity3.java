/*
 * Final step of a form that collects a user's network profile. The user types hobby words, which
 * become up to five deletable tags. On finish, the activity merges those tags and a signature with
 * the profile fields cached under the after_register_fill_network_info key. It sends them in one
 * GET request, and on success it clears that cache and opens HomeActivity. The group number
 * arrives as an intent extra set by actionStart and is sent as groupsNO.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class PersonalNetworkInfoActivity3 extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

    protected static final String TAG = "PersonalNetworkInfoActivity3";
    private TitleLayout3 tl_title;

    private EditText et_p_hobby;
    private EditText et_p_signat;

    private Button btn_finish;
    private TagView tv_tag_my;
    private Button bt_add;

    /**
     * Group number read from the groupsNO extra in initData; it is 0 when the starter supplied
     * none.
     */
    private int group;
    /**
     * Spinner shown while the update request is in flight; both callback branches dismiss it.
     */
    private ProgressDialog dialog;
    private Context mContext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_network_info3);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("个人网络信息");

        et_p_signat = (EditText) findViewById(R.id.et_p_signat);
        et_p_hobby = (EditText) findViewById(R.id.et_p_hobby);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        dialog = new ProgressDialog(this);
        //标签
        bt_add = (Button) findViewById(R.id.bt_add);
        tv_tag_my = (TagView) findViewById(R.id.tv_tag_my);

    }

    @Override
    protected void initData() {
        mContext = this;
        group = getIntent().getIntExtra("groupsNO", 0);
    }

    @Override
    protected void initListener() {
        // Only the add-hobby button is registered here with this activity as its click listener.
        bt_add.setOnClickListener(this);
    }

    public void finishPersonalNetworkInfo(View view) {
        dialog.setMessage("请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        // Reads the record that earlier steps of the form stored under this cache key. A missing
        // entry falls back to an empty record, so each optional field below becomes an empty
        // string or is left out.
        UserRecord userRecord = (UserRecord) CacheUtils.getData(this, "after_register_fill_network_info.data");
        if (userRecord == null) {
            userRecord = new UserRecord();
        }

        Map<String, String> paramters = new HashMap<String, String>();


        // If building a value throws, for example during the UTF-8 decode, the stack trace is
        // printed. The request still goes out with whatever keys were added before the failure.
        try {
            paramters.put("groupsNO", group + "");
            paramters.put("marketNO", userRecord.getMarketNo() != null ? (userRecord.getMarketNo() + "") : "");
            paramters.put("phoneNO", userRecord.getPhoneNo() != null ? (userRecord.getPhoneNo() + "") : "");
            LogUtil.e(TAG, "data.getPhoneNo() = " + userRecord.getPhoneNo());
            // nickName, headPic and position are left out when absent (headPic also when empty).
            // The other fields are sent as empty strings instead.
            if (userRecord.getUserName() != null) paramters.put("nickName", new String(userRecord.getUserName().getBytes(), "UTF-8"));
            if (!TextUtils.isEmpty(userRecord.getHeadPic())) paramters.put("headPic", new String(userRecord.getHeadPic().getBytes(), "UTF-8"));
            paramters.put("sex", userRecord.getSex() != null ? (userRecord.getSex() + "") : "");
            paramters.put("maritalStatus", userRecord.getMaritalStatus() != null ? (userRecord.getMaritalStatus() + "") : "");
            paramters.put("positionId", userRecord.getWorkingPistonId() != null ? (userRecord.getWorkingPistonId() + "") : "");
            if (userRecord.getWorkingPiston() != null) paramters.put("position", new String(userRecord.getWorkingPiston().getBytes(), "UTF-8"));
            paramters.put("birthday", userRecord.getBirthday() != null ? userRecord.getBirthday() : "");
            paramters.put("shengXiao", userRecord.getShengXiao() != null ? new String(userRecord.getShengXiao().getBytes(), "UTF-8") : "");
            paramters.put("xingZuo", userRecord.getXingZuo() != null ? new String(userRecord.getXingZuo().getBytes(), "UTF-8") : "");
            paramters.put("pSignat", new String(et_p_signat.getText().toString().trim().getBytes(), "UTF-8"));
            // Hobbies go out as one semicolon-joined string that getHobby builds from the tags
            // currently shown.
            paramters.put("pHobby", new String(getHobby().trim().getBytes(), "UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        @SuppressWarnings({"unchecked", "rawtypes"})
        ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
        }.getType()) {

            @Override
            public void onSuccess(String data) {// 完成个人信息
                dialog.dismiss();
                // The cache entry is removed only after the server accepts the update, so a failed
                // request leaves the cached record in place.
                CacheUtils.deleData(PersonalNetworkInfoActivity3.this, "after_register_fill_network_info.data");
                HomeActivity.actionStart(PersonalNetworkInfoActivity3.this);
                finish();
            }

            @Override
            public void onFailure(String errorDesc) {
                dialog.dismiss();
                // On failure the activity stays open and only shows the returned error text.
                Utils.showToast(errorDesc);
            }

        };
        HttpUtil.getInstance(this).sendRequest(RequestMethod.GET,
                "http://app.example/uba.webapp/userNetworkInfo/updateUserNetworkInfo", paramters, callback);
    }

    //获取爱好
    public String getHobby() {
        // Collects the tag texts in display order and appends ';' after each, then drops the last
        // character. For tags 跑步 and 读书 the builder holds 跑步;读书; and the result is 跑步;读书. With no
        // tags it returns an empty string.
        List<Tag> mTags_list = tv_tag_my.getTags();
        String[] mTags = new String[mTags_list.size()];
        for (int i = 0; i < mTags_list.size(); i++) {
            mTags[i] = mTags_list.get(i).text;
        }
        if (mTags == null || mTags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String type : mTags) {
            sb.append(type + ";");
        }
        return sb.substring(0, sb.length() - 1).toString();
    }

    /**
     * Starts this screen carrying the group number that finishPersonalNetworkInfo later sends as
     * groupsNO.
     */
    public static void actionStart(Context context, int group) {
        Intent intent = new Intent(context, PersonalNetworkInfoActivity3.class);
        intent.putExtra("groupsNO", group);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // The empty check sees the untrimmed text while the length checks use the trimmed
                // text, so input of only spaces passes here and is then rejected by the
                // 2-character minimum. Lengths count UTF-16 chars, so 2 to 8 Chinese characters
                // are accepted.
                if (StringUtils.isEmpty(et_p_hobby.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入爱好标签！");
                } else if (et_p_hobby.getText().toString().trim().length() < 2) {
                    ToastUtil.showToast(mContext, "至少2个字符！");
                } else if (et_p_hobby.getText().toString().trim().length() > 8) {
                    ToastUtil.showToast(mContext, "至多8个字符！");
                } else if (tv_tag_my.getTags().size() >= 5) {
                    ToastUtil.showToast(mContext, "至多5个爱好标签！");
                } else {
                    // The tag gets a white fill with blue text, border and delete mark, and
                    // isDeletable lets the user remove it from the TagView.
                    final Tag tag = new Tag(et_p_hobby.getText().toString().trim(), "#ffffff");
                    tag.isDeletable = true;
                    tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                    tag.tagTextColor = Color.parseColor("#008BE6");
                    tag.radius = 2f;
                    tag.layoutBorderSize = 0.5f;
                    tag.layoutBorderColor = Color.parseColor("#008BE6");
                    tv_tag_my.addTag(tag);
                    // The input is cleared only when a tag was added, so rejected text stays in
                    // the field for correction.
                    et_p_hobby.setText("");
                }
                break;

            default:
                break;
        }

    }
}
