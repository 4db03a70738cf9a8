/*
 * Binds each received resume to a list row and gives the row a settings dialog to download the
 * resume, mark it for interview, or remove it. getView takes the entity at the position and fills
 * the row's cached ViewHolder. The first time a resume code is bound on this device, it sends the
 * sender a delivery notice and records that in SharePreUtil, so later binds skip it. The caller
 * shares the public duoxuan flag and each entity's selected state with the adapter: the flag shows
 * or hides the checkboxes, and checkbox changes are written straight into the entity. Server
 * actions report success by posting ResumeRecivedActivity.UpdateResume on EventBus and do not
 * change the list here.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ResumeReceiveEntity;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.ResumeRecivedActivity;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResumeReceiveAdapter extends BaseAdapter implements View.OnClickListener {
    private final static String TAG = "RecordBursaryAdapter";

    /**
     * Backing list, held by reference rather than copied; null is allowed and makes the adapter
     * report zero rows.
     */
    private ArrayList<ResumeReceiveEntity> mFocusPersonalEntityList;

    private Context mContext;

    /**
     * When true, every bound row shows its checkbox; only getView reads it, so a change shows only
     * after the rows are rebound, for example through notifyDataSetChanged.
     */
    public boolean duoxuan = false;

    public ResumeReceiveAdapter(Context context, ArrayList<ResumeReceiveEntity> mRecordBursaryList) {
        mContext = context;
        mFocusPersonalEntityList = mRecordBursaryList;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller has to trigger
     * the refresh itself.
     */
    public void setmRecordBursaryList(ArrayList<ResumeReceiveEntity> mRecordBursaryList) {
        mFocusPersonalEntityList = mRecordBursaryList;
    }

    @Override
    public int getCount() {
        return mFocusPersonalEntityList != null ? mFocusPersonalEntityList.size() : 0;
    }

    @Override
    public ResumeReceiveEntity getItem(int position) {
        // With a list set, an out-of-range position throws from ArrayList.get; null is only
        // returned when no list is set, and then getCount is zero.
        return mFocusPersonalEntityList != null ? mFocusPersonalEntityList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot and not the resume when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ResumeReceiveEntity resumeReceiveEntity = getItem(position);
        // A recycled convertView keeps its inflated layout and tagged holder; only a fresh row
        // inflates the layout.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_adapter_resume_receive2, null);
        }
        // The flag key is the resume code followed by "receive", so code 1024 gives "1024receive";
        // a key that is not stored reads as "0".
        String declaration = (String) SharePreUtil.getInstance().get(
                String.valueOf(resumeReceiveEntity.getResumesCode()) + "receive", "0");
        if (!declaration.equals("1")) {
            // 通知投递人简历已送达（每份简历只发一次）
            MsgUtils.sendNoticeMsg(resumeReceiveEntity.getPhoneNo() + "", "你投递的简历送达", "SYSTEXT", 1, null);
            // The flag is written right after the send call, without checking its outcome, so the
            // notice goes out at most once per resume code on this device.
            SharePreUtil.getInstance().put(String.valueOf(resumeReceiveEntity.getResumesCode()) + "receive", "1");
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // 头像
        String headPicUrl = resumeReceiveEntity.getHeadPic();
        // Only the first ';'-separated part is the avatar URL: "a.jpg;b.jpg" shows a.jpg, while an
        // empty string or ";b.jpg" leave an empty first part and fall back to the default avatar.
        if (headPicUrl != null && !headPicUrl.split(";")[0].isEmpty())
            imageLoader.displayImage(headPicUrl.split(";")[0], holder.iv_head_pic);
        else
            holder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
        // 性别
        Integer sex = resumeReceiveEntity.getSex();
        // Sex 0 picks the male icon and any other non-null value picks the female icon; null hides
        // the icon but keeps its space (INVISIBLE, not GONE).
        if (sex != null) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(sex == 0 ? R.drawable.ic_male : R.drawable.ic_female);
        } else {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        }
        // 身份群
        ParseGroupId.setGroupView(holder.tv_groups_name, resumeReceiveEntity.getGroupsNo());
        // 姓名
        String userName = resumeReceiveEntity.getUserName();
        holder.tv_user_name.setText(userName == null ? "姓名未知" : userName);
        // 是否认证
        Integer isVip = resumeReceiveEntity.getIsVip();
        // The badge shows for any non-zero isVip and stays hidden for 0 or null.
        if (isVip == null) {
            holder.iv_is_vip.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_is_vip.setVisibility(isVip == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        // 地点
        String location = resumeReceiveEntity.getWorkingPosition();
        holder.tv_working_position.setText(location == null ? "地点未知" : location);
        // 年限
        String workYearsName = resumeReceiveEntity.getWorkYearsName();
        holder.tv_work_years_name.setText(workYearsName == null ? "年限未知" : workYearsName);
        // 学历
        String schooling = resumeReceiveEntity.getSchooling();
        holder.tv_schooling.setText(schooling == null ? "学历未知" : schooling);
        // 期望薪资
        String salary = resumeReceiveEntity.getSalary();
        holder.tv_salary.setText(salary != null ? "期望薪资：" + salary : "期望薪资未知");
        // 投递职位
        String jobTitle = resumeReceiveEntity.getJobTitle();
        holder.tv_job_title.setText(jobTitle != null ? "投递职位：" + jobTitle : "职位未知");
        // Only the first two ';'-separated specialities are shown: "A;B;C" puts A in skill 1 and B
        // in skill 2 and drops C, while "A" shows A and hides skill 2. An empty string splits into
        // one empty part, so skill 1 becomes visible with no text.
        if (resumeReceiveEntity.getSpeciality() != null) {
            String specialitys = resumeReceiveEntity.getSpeciality();
            String[] speciality = specialitys.split(";");
            for (int i = 0; i < speciality.length; i++) {
                if (i == 0) {
                    holder.tv_skill_1.setVisibility(View.VISIBLE);
                    holder.tv_skill_2.setVisibility(View.INVISIBLE);
                    holder.tv_skill_1.setText(speciality[0]);
                } else if (i == 1) {
                    holder.tv_skill_2.setVisibility(View.VISIBLE);
                    holder.tv_skill_2.setText(speciality[1]);
                }
            }
        } else {
            holder.tv_skill_1.setVisibility(View.INVISIBLE);
            holder.tv_skill_2.setVisibility(View.INVISIBLE);
        }
        if (duoxuan) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the row leaves no gap for the checkbox outside
            // duoxuan mode.
            holder.checkbox.setVisibility(View.GONE);
        }
        // The old listener is detached first, so that setChecked on a recycled row cannot fire the
        // previous entity's listener and overwrite that entity's selected state.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(resumeReceiveEntity.isSelected());
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resumeReceiveEntity.setSelected(isChecked);
            }
        });
        // A new dialog is built on every tap; the handlers below capture this row's entity and
        // dialog, so each one acts on the resume that was tapped and closes its own dialog.
        holder.tv_settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_setting_resume,null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // 自定义View
                builder.setView(contentView);
                final AlertDialog reportDialog = builder.create();
                reportDialog.setCanceledOnTouchOutside(true);
                Button btn_add_mianshi = (Button)contentView.findViewById(R.id.btn_add_mianshi);
                Button btn_add_tuandui = (Button)contentView.findViewById(R.id.btn_add_tuandui);
                Button btn_remove = (Button)contentView.findViewById(R.id.btn_remove);
                Button btn_down = (Button)contentView.findViewById(R.id.btn_down);
                // Opens the resume's download address, which ends with its resume code, in
                // whatever app handles ACTION_VIEW, then closes the dialog.
                btn_down.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");    
                        Uri content_url = Uri.parse("http://app.service.example/com.example.uba.webapp/shadow/icm/download/" + resumeReceiveEntity.getResumesCode());   
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                        reportDialog.dismiss();
                    }
                });
                btn_add_mianshi.setVisibility(View.VISIBLE);
                // Posts the delivery id as delivers[0].id to mark the resume for interview. On
                // success it posts UpdateResume for any EventBus subscriber to refresh, and on
                // failure it toasts the error text; in both cases the dialog closes.
                btn_add_mianshi.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
                        Map<String, String> paramters = new HashMap<String, String>();
                        paramters.put("delivers[0].id", resumeReceiveEntity.getId()+"");
                        httpUtil.sendRequest(RequestMethod.POST, "http://app.service.example/com.example.uba.webapp/deliver/addInterviewResume", paramters,
                                new ObjectCallback<String>(new TypeToken<String>(){}.getType()) {
                                    @Override
                                    public void onSuccess(String data) {
                                        EventBus.getDefault().post(new ResumeRecivedActivity.UpdateResume());
                                        reportDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String errorDesc) {
                                        ToastUtil.showToast(mContext, "操作失败："+errorDesc);
                                        reportDialog.dismiss();
                                    }
                                });
                    }
                });
                btn_add_tuandui.setVisibility(View.GONE);
                // Sends the same delivers[0].id request to the delete endpoint, with the same
                // success and failure handling. The row stays in this adapter's list until the
                // caller replaces it.
                btn_remove.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
                        Map<String, String> paramters = new HashMap<String, String>();
                        paramters.put("delivers[0].id", resumeReceiveEntity.getId()+"");
                        httpUtil.sendRequest(RequestMethod.POST, "http://app.service.example/com.example.uba.webapp/deliver/delReceiveResume", paramters,
                                new ObjectCallback<String>(new TypeToken<String>(){}.getType()) {
                                    @Override
                                    public void onSuccess(String data) {
                                        EventBus.getDefault().post(new ResumeRecivedActivity.UpdateResume());
                                        reportDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String errorDesc) {
                                        ToastUtil.showToast(mContext, "操作失败："+errorDesc);
                                        reportDialog.dismiss();
                                    }
                                });
                    }
                });
                reportDialog.show();
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views, so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHolder {
        private TextView tv_groups_name;

        private TextView tv_user_name;

        private TextView tv_working_position;

        private TextView tv_work_years_name;

        private TextView tv_schooling;
        
        private TextView tv_skill_1;
        
        private TextView tv_skill_2;
        
        private TextView tv_salary;

        private TextView tv_job_title;
        
        private ImageView iv_head_pic;
        
        private ImageView iv_sex;

        private ImageView iv_is_vip;

        private ImageView iv_comment;
        
        private CheckBox checkbox;
        
        private View tv_settings;

        public ViewHolder(View convertView) {
            tv_groups_name = (TextView) convertView.findViewById(R.id.tv_groups_name);
            tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            tv_working_position = (TextView) convertView.findViewById(R.id.tv_working_position);
            tv_work_years_name = (TextView) convertView.findViewById(R.id.tv_work_years_name);
            tv_schooling = (TextView) convertView.findViewById(R.id.tv_schooling);
            tv_skill_1 = (TextView) convertView.findViewById(R.id.tv_skill_1);
            tv_skill_2 = (TextView) convertView.findViewById(R.id.tv_skill_2);
            tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            tv_job_title = (TextView) convertView.findViewById(R.id.tv_job_title);
            
            iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            tv_settings = convertView.findViewById(R.id.tv_settings);
        }

        /**
         * Returns the holder stored in the row's tag, creating and tagging one on first use; this
         * requires that nothing else writes this view's tag.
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
