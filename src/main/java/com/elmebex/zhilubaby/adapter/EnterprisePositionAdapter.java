/*
 * Binds a list of JobInfoModel records to rows of an adapter-backed list, reusing each inflated
 * row through a ViewHolder cached in the row's tag. Each bind fills the title, logo, industry
 * badge, company, salary, region, experience, first edge tag, remaining validity days and publish
 * state, then attaches fresh click handlers. The delete, publish and set-default actions send POST
 * requests through HttpUtil. On success each one posts an EnterprisePositionActivity.UpdateJob
 * event on EventBus and does not touch the adapter's list, which changes only when update is
 * called. Tapping a row opens JobDetailActivity, and the static daysBetween counts whole calendar
 * days for the validity label.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.JobInfoModel;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.EnterprisePositionActivity;
import com.elmebex.zhilubaby.ui.activity.JobDetailActivity;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.MyDialog;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class EnterprisePositionAdapter extends BaseAdapter {
    private Context mContext;
    private List<JobInfoModel> jobInfoModels;
    private LayoutInflater inflater;
    /**
     * Kept as a field, not a local, so the asynchronous delete callbacks can dismiss the progress
     * dialog opened in the confirm handler; a second delete replaces the reference.
     */
    private LoadDialog loadingDialog;

    /**
     * A null list is swapped for an empty one, so getCount and getView never have to check for
     * null.
     */
    public EnterprisePositionAdapter(Context mContext,
            List<JobInfoModel> jobInfoModels) {
        this.mContext = mContext;
        this.jobInfoModels = jobInfoModels == null ? new ArrayList<JobInfoModel>()
                : jobInfoModels;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the given list reference itself (null becomes an empty list) and asks the attached
     * view to rebind every visible row.
     */
    public void update(List<JobInfoModel> jobInfoModels) {
        this.jobInfoModels = jobInfoModels == null ? new ArrayList<JobInfoModel>()
                : jobInfoModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobInfoModels.size();
    }

    @Override
    public Object getItem(int position) {
        return jobInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across calls to update.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled row; a recycled row still carries the
        // previous item's values, which is why every field below is set on both branches.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_adapter_enterprise_position, null);
        }
        // Returns the holder stored in the row's tag or builds and stores one, so the findViewById
        // lookups run once per inflated row.
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        final JobInfoModel jobInfoModel = jobInfoModels.get(position);
        viewHolder.tv_job_title.setText(jobInfoModel.getJobTitle());
        // The picture field may hold several URLs separated by ';' and only the first is loaded,
        // e.g. "a.jpg;b.jpg" shows a.jpg; without one the placeholder drawable replaces any image
        // left from a recycled row.
        if (! StringUtils.isEmpty(jobInfoModel.getCompanyHeadPic())) {
            ImageLoader.getInstance().displayImage(jobInfoModel.getCompanyHeadPic().split(";")[0],
                    viewHolder.iv_company_headpic);
        }else{
            viewHolder.iv_company_headpic.setImageResource(R.drawable.ic_occupy);
        }
        if (jobInfoModel.getIndustryId() != null) {
            viewHolder.tv_industry_name.setVisibility(View.VISIBLE);
            // Looks up a drawable named "i_" plus the industry id, e.g. id 12 gives i_12;
            // getIdentifier returns 0 when no such drawable exists, and the badge is then hidden.
            int resID = mContext.getResources().getIdentifier(
                    "i_" + jobInfoModel.getIndustryId(), "drawable",
                    mContext.getPackageName());
            if (resID == 0) {
                viewHolder.tv_industry_name.setVisibility(View.GONE);
            }else{
                viewHolder.tv_industry_name.setVisibility(View.VISIBLE);
                viewHolder.tv_industry_name
                        .setBackgroundResource(resID);
            }
        } else {
            viewHolder.tv_industry_name.setVisibility(View.GONE);
        }
        // Null strings are written as "" rather than skipped so a recycled row never shows the
        // previous job's text.
        if(jobInfoModel.getCompanyName() != null){
            viewHolder.tv_company_name.setText(jobInfoModel.getCompanyName());
        }else{
            viewHolder.tv_company_name.setText("");
        }
        if(jobInfoModel.getSalary() != null){
            viewHolder.tv_salary.setText(jobInfoModel.getSalary());
        }else{
            viewHolder.tv_salary.setText("");
        }
        if(jobInfoModel.getRegionName() != null){
            viewHolder.tv_region_name.setText(jobInfoModel.getRegionName());
        }else{
            viewHolder.tv_region_name.setText("");
        }
        if(jobInfoModel.getExperience() != null){
            viewHolder.tv_experience.setText(jobInfoModel.getExperience());
        }else{
            viewHolder.tv_experience.setText("");
        }
        // Old tags are removed first because the TagView may come from another row; only the first
        // ';'-separated edge becomes a tag, e.g. "a;b;c" shows just "a".
        if(!StringUtils.isEmpty(jobInfoModel.getEdge())){
            viewHolder.tv_edage.setVisibility(View.VISIBLE);
            viewHolder.tv_edage.removeAllTags();
            String[] edges = jobInfoModel.getEdge().split(";");
            Tag tag1 = new Tag(edges[0], "#ffffff");
            tag1.tagTextColor = Color.parseColor("#cccccc");
            tag1.radius = 5.0f;
            tag1.layoutBorderSize = 0.5f;
            tag1.layoutBorderColor = Color.parseColor("#c4c4c4");
            viewHolder.tv_edage.addTag(tag1);
        }else{
            viewHolder.tv_edage.setVisibility(View.GONE);
        }
        // The countdown applies only to published jobs with a positive millisecond publish time.
        // Example: published 10 days ago, expiry lies 20 days ahead, so daysBetween gives 20. An
        // exception leaves days at -1, and both that and an expired job are clamped to 0.
        if(jobInfoModel.getIsPublist() == 1 && jobInfoModel.getPublistTime() != null  && jobInfoModel.getPublistTime() > 0){
            int days = -1;
            try {
                // a published job stays valid for 30 days
                days = daysBetween(new Date(), new Date(jobInfoModel.getPublistTime()+1000L*60*60*24*30));
            } catch (Exception e) {
            }
            if(days < 0){
                days = 0;
            }
            viewHolder.tv_limit.setText("有效期剩余"+days+"天");
        }else{
            viewHolder.tv_limit.setText("");
        }
        // A null level resets the stars to 0 so no rating lingers from a recycled row; visibility
        // is left unchanged in that branch.
        if (jobInfoModel.getStarLevel() != null) {
            viewHolder.rb_start_level.setVisibility(View.VISIBLE);
            viewHolder.rb_start_level.setRating(jobInfoModel.getStarLevel());
        }else{
            viewHolder.rb_start_level.setRating(0);
        }
        // The published label appears only when both isDefault and isPublist are 1; every other
        // combination shows the unpublished text.
        if(jobInfoModel.getIsDefault() == 1){
            if(jobInfoModel.getIsPublist() == 1){
                viewHolder.tv_publish_state.setText("已发布");
            }else{
                viewHolder.tv_publish_state.setText("未发布");
            }
        }else{
            viewHolder.tv_publish_state.setText("未发布");
        }
        
        // Listeners are replaced on every bind and capture this position's final jobInfoModel, so
        // clicks on a recycled row act on the job it now shows.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A published job is refused with a toast; any other job goes through a
                // confirmation dialog before the request is sent.
                if(jobInfoModel.getIsPublist() == 1){
                    ToastUtil.showToast(mContext,"发布职位不能删除");
                }else{
                    DialogUtils.showMsgDialog(mContext, "提示", "确定删除当前职位!","立即删除",
                            new DialogClickEvent() {
                                @Override
                                public void onClick(MyDialog.Builder builder, Dialog dialog, String btn) {
                                    // The confirm dialog is closed right after the request is
                                    // queued, while this loading dialog stays up until either
                                    // callback dismisses it.
                                    loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在删除...");
                                    HttpUtil httpUtil = HttpUtil.getInstance(mContext);
                                    Map<String, String> paramters = new HashMap<>();
                                    paramters.put("phoneNo", MyApp.getUserPhone());
                                    // The job is identified by its jobsCode and the user by the
                                    // phone number held in MyApp.
                                    paramters.put("jobsCode", jobInfoModel.getJobsCode());
                                    httpUtil.sendRequest(RequestMethod.POST,
                                            "http://app.example/com.example.uba.webapp/jobs/removeCompanyJob",
                                            paramters, new ObjectCallback<String>(new TypeToken<String>() {
                                            }.getType()) {
                                                @Override
                                                public void onSuccess(String data) {
                                                    // No row is removed locally; the UpdateJob event is
                                                    // the only signal that the list has changed.
                                                    EventBus.getDefault().post(new EnterprisePositionActivity.UpdateJob());
                                                    loadingDialog.dismiss();
                                                }

                                                @Override
                                                public void onFailure(String errorDesc) {
                                                    ToastUtil.showToast(mContext,
                                                            "移除职位失败：" + errorDesc);
                                                    loadingDialog.dismiss();
                                                }
                                            });
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
        // Builds a settings dialog whose buttons are enabled from the job's flags: publish only
        // for a default job that is not yet published, and set-default only for a job that is not
        // the default.
        viewHolder.tv_settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view1 = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_setting_job, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(view1);
                final AlertDialog reportDialog = builder.create();
                reportDialog.setCanceledOnTouchOutside(true);
                Button btn_publist = (Button) view1.findViewById(R.id.btn_publist);
                Button btn_default = (Button) view1.findViewById(R.id.btn_default);
                Button btn_remove = (Button) view1.findViewById(R.id.btn_remove);
                if(jobInfoModel.getIsDefault() == 1 && jobInfoModel.getIsPublist() == 0){//出现发布
                    btn_publist.setEnabled(true);
                }else{// 出现灰色发布
                    btn_publist.setEnabled(false);
                }
                if(jobInfoModel.getIsDefault() == 0){
                    btn_default.setEnabled(true);
                }else{//显示灰色
                    btn_default.setEnabled(false);
                }
                if(jobInfoModel.getIsDefault() == 1){
                    btn_remove.setEnabled(false);
                }else{
                    btn_remove.setEnabled(false);
                }
                btn_publist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The publish request carries the user's phone and the longitude and
                        // latitude from the application's MyPointMsg, turned into strings by
                        // concatenation with "".
                        MyPointMsg pointMsg = DemoApplication.getInstance().getPointMsg();
                        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
                        Map<String, String> paramters = new HashMap<>();
                        paramters.put("phoneNo", MyApp.getUserPhone());
                        paramters.put("longitude", pointMsg.getLongitude()+"");
                        paramters.put("latitude", pointMsg.getLatitude()+"");
                        httpUtil.sendRequest(RequestMethod.POST,
                                "http://app.example/com.example.uba.webapp/jobs/publistCompanyJob",
                                paramters, new ObjectCallback<String>(new TypeToken<String>() {
                                }.getType()) {
                                    @Override
                                    public void onSuccess(String data) {
                                        EventBus.getDefault().post(new EnterprisePositionActivity.UpdateJob());
                                        // The settings dialog is dismissed in both callbacks, so
                                        // it stays open while the request is in flight.
                                        reportDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String errorDesc) {
                                        ToastUtil.showToast(mContext,
                                                "发布职位失败：" + errorDesc);
                                        reportDialog.dismiss();
                                    }
                                });
                    }
                });
                // The set-default request identifies the job by jobsCode, like delete, and
                // refreshes through the same UpdateJob event.
                btn_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
                        Map<String, String> paramters = new HashMap<>();
                        paramters.put("phoneNo", MyApp.getUserPhone());
                        paramters.put("jobsCode", jobInfoModel.getJobsCode());
                        httpUtil.sendRequest(RequestMethod.POST,
                                "http://app.example/com.example.uba.webapp/jobs/defaultCompanyJob",
                                paramters, new ObjectCallback<String>(new TypeToken<String>() {
                                }.getType()) {
                                    @Override
                                    public void onSuccess(String data) {
                                        EventBus.getDefault().post(new EnterprisePositionActivity.UpdateJob());
                                        reportDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String errorDesc) {
                                        ToastUtil.showToast(mContext,
                                                "设置默认职位失败：" + errorDesc);
                                        reportDialog.dismiss();
                                    }
                                });
                    }
                });
                reportDialog.show();
            }
        });
        // Tapping the row builds a JobListModel from the numeric job code and the user's phone.
        // Integer.parseInt and Long.parseLong throw NumberFormatException if either string is not
        // numeric.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobListModel model = new JobListModel();
                model.setJobsCode(Integer.parseInt(jobInfoModel.getJobsCode()));
                model.setPhoneNo(Long.parseLong(MyApp.getUserPhone()));
                JobDetailActivity.actionStart(mContext, model,"EnterprisePositionAdapter");
            }
        });
        return convertView;
    }
    
    /**
     * Formats both dates as yyyy-MM-dd and parses them back, which drops the time of day in the
     * default time zone. It then divides the millisecond gap by 86,400,000, so 23:00 today to
     * 01:00 tomorrow counts as 1. The result is negative when bdate is the earlier day.
     */
    public static int daysBetween(Date smdate,Date bdate) throws ParseException    
    {    
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");  
        Date date = sdf.parse(sdf.format(smdate));
        Date date1 = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();    
        cal.setTime(date);    
        long time1 = cal.getTimeInMillis();                 
        cal.setTime(date1);    
        long time2 = cal.getTimeInMillis();         
        long between_days=(time2-time1)/(1000*3600*24);  
            
       // The long day count goes through its decimal string back to an int; parseInt throws if it
       // exceeds the int range.
       return Integer.parseInt(String.valueOf(between_days));           
    }  

    /**
     * Holds the row's child views, found once per inflated row and reused on every later bind.
     */
    static class ViewHolder {
        private ImageView iv_company_headpic;
        private TextView tv_industry_name;
        private RatingBar rb_start_level;
        private TextView tv_company_name;
        private TextView tv_job_title;
        private TextView tv_salary;
        private TextView tv_region_name;
        private TextView tv_experience;
        private TagView tv_edage;
        private TextView tv_limit;
        private TextView tv_delete;
        private TextView tv_settings;
        private TextView tv_publish_state;

        public ViewHolder(View convertView){
            this.iv_company_headpic = (ImageView) convertView
                    .findViewById(R.id.iv_company_headpic);
            this.rb_start_level = (RatingBar) convertView
                    .findViewById(R.id.rb_start_level);
            this.tv_industry_name = (TextView) convertView
                    .findViewById(R.id.tv_industry_name);
            this.tv_job_title = (TextView) convertView
                    .findViewById(R.id.tv_job_title);
            this.tv_company_name = (TextView) convertView
                    .findViewById(R.id.tv_company_name);
            this.tv_salary = (TextView) convertView
                    .findViewById(R.id.tv_salary);
            this.tv_region_name = (TextView) convertView
                    .findViewById(R.id.tv_region_name);
            this.tv_experience = (TextView) convertView
                    .findViewById(R.id.tv_experience);
            this.tv_edage = (TagView) convertView
                    .findViewById(R.id.tv_edage);
            this.tv_limit = (TextView) convertView
                    .findViewById(R.id.tv_limit);
            this.tv_settings = (TextView) convertView
                    .findViewById(R.id.tv_settings);
            this.tv_delete = (TextView) convertView
                    .findViewById(R.id.tv_delete);
            this.tv_publish_state = (TextView) convertView
                    .findViewById(R.id.tv_publish_state);
        }

        /**
         * Reuses the holder stored in the view's tag, creating and tagging one only on the first
         * bind of a freshly inflated row.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
