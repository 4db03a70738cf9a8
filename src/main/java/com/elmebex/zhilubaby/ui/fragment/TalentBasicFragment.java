/*
 * Shows the basic profile part of a talent's resume. initView inflates the layout, registers this
 * fragment on the default EventBus and caches every view. initData gives the picture grid an empty
 * adapter. When a UserRecordInfoModel is posted, onEvent fills the text fields, the picture grid
 * and the skill and hobby tag views, then reveals the content container. Registration made in
 * initView is undone only in onDestroy, so events are handled while the fragment exists. onEvent
 * relies on the views and adapter, so it works correctly only after initView and initData have
 * run.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveDetailsPicAdapter;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.ui.activity.ImagePagerActivity;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.NoScrollGridView;

import de.greenrobot.event.EventBus;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * 人才基本信息
 *
 */
public class TalentBasicFragment extends BaseFragment {

    private static final String TAG = TalentBasicFragment.class.getSimpleName();

    public static final byte UPDATE_RESUME_INFO = 0x77;

    private NoScrollGridView gv_pic;
    private TextView tv_user_name; // 姓名
    private TextView tv_age; // 年龄
    private TextView tv_schooling; // 学历
    private TextView tv_sex; // 性别
    private TextView tv_work_years; // 工作年限

    private TextView tv_job_title; // 期望职位
    private TextView tv_salary; // 薪资
    private TextView tv_industry; // 行业
    private TextView tv_work_name; // 工作类型
    private TextView tv_work_position; // 企业性质
    private TextView tv_work_status; // 到岗时间.
    private TextView tv_evaluate; // 备注

    private TagView tg_view;
    private TagView tv_hobby;
    private LinearLayout ll_content;

    private UserRecordInfoModel userRecordInfoModel;
    private ActiveDetailsPicAdapter activeDetailsPicAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout root's own layout params are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_talent_basic, null);
        // initView can run again when the view is rebuilt while the fragment lives on, and
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        gv_pic = (NoScrollGridView) view.findViewById(R.id.gv_pic); // 头像.
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_schooling = (TextView) view.findViewById(R.id.tv_schooling);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_work_years = (TextView) view.findViewById(R.id.tv_work_years);
        tv_job_title = (TextView) view.findViewById(R.id.tv_job_title);
        tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        tv_industry = (TextView) view.findViewById(R.id.tv_industry);
        tv_work_name = (TextView) view.findViewById(R.id.tv_work_name);
        tv_work_position = (TextView) view.findViewById(R.id.tv_work_position);
        tv_work_status = (TextView) view.findViewById(R.id.tv_work_status);
        tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
        tg_view = (TagView) view.findViewById(R.id.tv_skill);
        tv_hobby = (TagView) view.findViewById(R.id.tv_hobby);
        return view;
    }

    @Override
    protected void initListener() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void initData() {

        // The adapter starts with no pictures; onEvent supplies them later through update.
        activeDetailsPicAdapter = new ActiveDetailsPicAdapter(mContext, null);
        gv_pic.setAdapter(activeDetailsPicAdapter);
        // A transparent selector means tapping a picture shows no highlight.
        gv_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    public void onEvent(ActiveReloadEvenbus reload) {

    }

    // 配合详情界面, 更新详情界面简历信息
    public void onEvent(final UserRecordInfoModel userRecordInfoModel) {
        // The field is assigned before the null check, so a null model also clears the cached one.
        this.userRecordInfoModel = userRecordInfoModel;
        if (userRecordInfoModel == null)
            return;
        // The picture string is a semicolon-separated list, e.g. "a.jpg;b.jpg" gives two grid
        // cells; an empty or null value hides the grid instead.
        if (!StringUtils.isEmpty(userRecordInfoModel.getHeadPic())) {
            gv_pic.setVisibility(View.VISIBLE);
            activeDetailsPicAdapter.update(userRecordInfoModel.getHeadPic().split(";"));

            // The listener is set again on each event and captures this event's model, so a tap at
            // position 1 opens the pager at index 1 over that model's raw picture string.
            gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImagePagerActivity.actionStart(mContext, position, userRecordInfoModel.getHeadPic());
                }

            });
        } else {
            gv_pic.setVisibility(View.GONE);
        }
        // Each field is written only when non-null, so a later event missing a value leaves the
        // earlier text in place rather than blanking it.
        if (userRecordInfoModel.getUserName() != null) {
            tv_user_name.setText(userRecordInfoModel.getUserName());
        }

        if (userRecordInfoModel.getAge() != null) {
            // An age of 25 is shown as "25岁".
            tv_age.setText(String.valueOf(userRecordInfoModel.getAge()) + "岁");
        }

        if (userRecordInfoModel.getSchooling() != null) {
            tv_schooling.setText(userRecordInfoModel.getSchooling());
        }

        if (userRecordInfoModel.getSex() != null) {
            int sex = userRecordInfoModel.getSex();
            // Only 0 maps to "男"; every other non-null value shows "女".
            if (sex == 0) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("女");
            }
        }

        if (userRecordInfoModel.getWorkYearsName() != null) {
            tv_work_years.setText(userRecordInfoModel.getWorkYearsName());
        }

        if (userRecordInfoModel.getJobKey() != null) {
            tv_job_title.setText(userRecordInfoModel.getJobKey());
        }

        if (userRecordInfoModel.getSalary() != null) {
            tv_salary.setText(userRecordInfoModel.getSalary());
        }

        if (userRecordInfoModel.getIndustry() != null) {
            tv_industry.setText(userRecordInfoModel.getIndustry());
        }

        if (userRecordInfoModel.getWorkingTypeName() != null) {
            tv_work_name.setText(userRecordInfoModel.getWorkingTypeName());
        }

        if (userRecordInfoModel.getWorkingPiston() != null) {
            tv_work_position.setText(userRecordInfoModel.getWorkingPiston());
        }

        if (userRecordInfoModel.getWorkingStatus() != null) {
            tv_work_status.setText(userRecordInfoModel.getWorkingStatus());
        }

        if (userRecordInfoModel.getEvaluate() != null) {
            tv_evaluate.setText(userRecordInfoModel.getEvaluate());
        }

        // Skills use an emptiness check, so an empty or null value leaves any earlier tags
        // untouched.
        if (!StringUtils.isEmpty(userRecordInfoModel.getSpeciality())) {
            // Old tags are removed first so that repeated events replace the list instead of
            // appending to it.
            tg_view.removeAllTags();
            String[] skills = userRecordInfoModel.getSpeciality().split(";");
            for (String skill : skills) {
                // Each tag has a white background with blue text and border; it is not deletable,
                // so the delete indicator color does not show.
                Tag tag = new Tag(skill, "#ffffff");
                tag.isDeletable = false;
                tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                tag.tagTextColor = Color.parseColor("#008BE6");
                tag.radius = 5f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor = Color.parseColor("#008BE6");
                tg_view.addTag(tag);
            }
        }

        // Hobbies are checked only for null, so an empty string still clears the tags, and because
        // "".split(";") returns one empty element it adds a single blank tag.
        if (userRecordInfoModel.getHobby() != null) {
            tv_hobby.removeAllTags();
            String[] hobbys = userRecordInfoModel.getHobby().split(";");
            for (String hobby : hobbys) {
                Tag tag = new Tag(hobby, "#ffffff");
                tag.isDeletable = false;
                tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                tag.tagTextColor = Color.parseColor("#008BE6");
                tag.radius = 5f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor = Color.parseColor("#008BE6");
                tv_hobby.addTag(tag);
            }
        }
        // The container is revealed only after a non-null model has been applied.
        ll_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void processClick(View v) {

    }

}
