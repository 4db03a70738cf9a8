/*
 * Binds stored resumes to list rows: avatar, group label, sex icon, name, verification badge,
 * place, years, schooling, stored job title, and one speciality tag. getView reads the entity at
 * the position and fills a ViewHolder cached in the row's tag. The public duoxuan flag controls
 * whether the checkboxes are shown, and ticking a box writes the entity's selected state, which
 * the caller reads back from its own list.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ResumeStorageEntity;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.StringUtils;

import java.util.ArrayList;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class ResumeStorageAdapter extends BaseAdapter implements View.OnClickListener {
    private final static String TAG = "ResumeStorageAdapter";

    /**
     * Backing list, held by reference; null makes getCount return zero.
     */
    private ArrayList<ResumeStorageEntity> mFocusPersonalEntityList;

    private Context mContext;

    /**
     * Read on each bind; after changing it, the rows must be rebound before the checkboxes appear
     * or disappear.
     */
    public boolean duoxuan;

    /**
     * Replaces the list without notifying the view, so the caller must call notifyDataSetChanged.
     */
    public void setmRecordBursaryList(ArrayList<ResumeStorageEntity> mRecordBursaryList) {
        mFocusPersonalEntityList = mRecordBursaryList;
    }

    public ResumeStorageAdapter(Context context, ArrayList<ResumeStorageEntity> mRecordBursaryList) {
        mContext = context;
        mFocusPersonalEntityList = mRecordBursaryList;
    }

    @Override
    public int getCount() {
        return mFocusPersonalEntityList != null ? mFocusPersonalEntityList.size() : 0;
    }

    @Override
    public ResumeStorageEntity getItem(int position) {
        return mFocusPersonalEntityList != null ? mFocusPersonalEntityList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ResumeStorageEntity entity = getItem(position);

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_adapter_resume_storage,
                    null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // 头像
        String headPicUrl = entity.getHeadPic();
        // Only the first ';'-separated URL is loaded, and the default avatar serves as both of
        // ImgLoadUtils.setImage's fallback images; an empty or null URL sets the default directly.
        if (!StringUtils.isEmpty(headPicUrl))
            ImgLoadUtils.setImage(holder.iv_head_pic, headPicUrl.split(";")[0], R.drawable.default_useravatar,R.drawable.default_useravatar);
        else
            holder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
        // 身份群
        ParseGroupId.setGroupView(holder.tv_groups_name, entity.getGroupsNo());
        // 性别
        Integer sex = entity.getSex();
        // Sex 0 shows the male icon and any other non-null value the female icon; null hides the
        // icon but keeps its space.
        if (sex != null) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(sex == 0 ? R.drawable.ic_male : R.drawable.ic_female);
        } else {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        }
        // 姓名
        String userName = entity.getUserName();
        holder.tv_user_name.setText(userName == null ? "姓名未知" : userName);
        // 是否认证
        Integer isVip = entity.getIsVip();
        // Badge visible only for a non-zero isVip.
        if (isVip == null) {
            holder.iv_is_vip.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_is_vip.setVisibility(isVip == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        // 地点
        String location = entity.getWorkingPosition();
        holder.tv_working_position.setText(location == null ? "地点未知" : location);
        // 年限
        String workYearsName = entity.getWorkYearsName();
        holder.tv_work_years_name.setText(workYearsName == null ? "年限未知" : workYearsName);
        // 学历
        String schooling = entity.getSchooling();
        holder.tv_schooling.setText(schooling == null ? "学历未知" : schooling);
        // 收储职位
        String jobTitle = entity.getJobTitle();
        holder.tv_job_title.setText(jobTitle != null ? "收储职位：" + jobTitle : "职位未知");
        // 擅长岗位（只显示第一个）
        if (!StringUtils.isEmpty(entity.getSpeciality())) {
            holder.tv_edage.setVisibility(View.VISIBLE);
            // Recycled rows still hold the tag of the entity they showed before; clearing first
            // keeps the row at exactly one tag.
            holder.tv_edage.removeAllTags();
            String[] edages = entity.getSpeciality().split(";");
            Tag tag = new Tag(edages[0], "#ffffff");
            tag.tagTextColor = Color.parseColor("#cccccc");
            tag.tagTextSize = 12;
            tag.radius = 5;
            tag.layoutBorderSize = 0.5f;
            tag.layoutBorderColor = Color.parseColor("#c4c4c4");
            holder.tv_edage.addTag(tag);

        } else {
            holder.tv_edage.setVisibility(View.INVISIBLE);
        }
        if (duoxuan) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // Detaching the listener before setChecked stops a recycled row from writing this entity's
        // state into the previously bound entity.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(entity.isSelected());
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                entity.setSelected(isChecked);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views in its tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        private TextView tv_groups_name;

        private TextView tv_user_name;

        private TextView tv_working_position;

        private TextView tv_work_years_name;

        private TextView tv_schooling;

        private TextView tv_job_title;

        private ImageView iv_head_pic;

        private ImageView iv_sex;

        private ImageView iv_is_vip;

        private CheckBox checkbox;

        private TagView tv_edage;

        public ViewHolder(View convertView) {
            tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            tv_working_position = (TextView) convertView.findViewById(R.id.tv_working_position);
            tv_work_years_name = (TextView) convertView.findViewById(R.id.tv_work_years_name);
            tv_schooling = (TextView) convertView.findViewById(R.id.tv_schooling);
            tv_job_title = (TextView) convertView.findViewById(R.id.tv_job_title);

            iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            tv_groups_name = (TextView) convertView.findViewById(R.id.tv_groups_name);
            tv_edage = (TagView) convertView.findViewById(R.id.tv_edage);
        }

        /**
         * Reuses the holder stored in the tag, or creates and stores one on the first bind of this
         * view.
         */
        public static ViewHolder getHolder(View layout) {
            ViewHolder holder = (ViewHolder) layout.getTag();
            if (holder == null) {
                holder = new ViewHolder(layout);
                layout.setTag(holder);
            }
            return holder;
        }
    }

    @Override
    public void onClick(View v) {

    }

}
