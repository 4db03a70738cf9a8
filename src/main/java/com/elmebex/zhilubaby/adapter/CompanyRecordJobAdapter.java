/*
 * Lists a company's job postings, one row each with title, salary, region and experience. Each
 * row's click opens RelevantPositionActivity for that job, using the job code and the company
 * phone number given to the constructor. update swaps in a new list and redraws the rows, and a
 * ViewHolder kept in each row's tag caches the four TextViews.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.CompanyRecordJobModel;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.ui.activity.RelevantPositionActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyRecordJobAdapter extends BaseAdapter {
    private List<CompanyRecordJobModel> companyRecordJobModels;     //公司招聘列表
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The company's phone number as text; it is parsed to a long only when a row is clicked.
     */
    private String phone;
    public CompanyRecordJobAdapter(Context mContext, List<CompanyRecordJobModel> companyRecordJobModels, String phone) {
        this.phone = phone;
        this.mContext = mContext;
        // A null list becomes an empty one, so getCount is 0 rather than throwing.
        this.companyRecordJobModels = companyRecordJobModels == null ? new ArrayList<CompanyRecordJobModel>() : companyRecordJobModels;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list reference and notifies the ListView so it rebinds every visible
     * row.
     */
    public void update(List<CompanyRecordJobModel> companyRecordJobModels) {
        this.companyRecordJobModels = companyRecordJobModels == null ? new ArrayList<CompanyRecordJobModel>() : companyRecordJobModels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companyRecordJobModels.size();
    }
    
    @Override
    public Object getItem(int position) {
        return companyRecordJobModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adaper_company_record_job, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        final CompanyRecordJobModel companyRecordJobModel = companyRecordJobModels.get(position);
        // Each field is set in both branches, with "" for null, so a recycled row never keeps a
        // value from the job it showed before.
        if(companyRecordJobModel.getJobTitle()!=null){
            viewHolder.tv_job_title.setText(companyRecordJobModel.getJobTitle());
        }else {
            viewHolder.tv_job_title.setText("");
        }
        if(companyRecordJobModel.getSalary()!=null){
            viewHolder.tv_salary.setText(companyRecordJobModel.getSalary());
        }else {
            viewHolder.tv_salary.setText("");
        }
        if(companyRecordJobModel.getRegionName()!=null){
            viewHolder.tv_region_name.setText(companyRecordJobModel.getRegionName());
        }else {
            viewHolder.tv_region_name.setText("");
        }
        if(companyRecordJobModel.getExperience()!=null){
            viewHolder.tv_experience.setText(companyRecordJobModel.getExperience());
        }else {
            viewHolder.tv_experience.setText("");
        }
        // The listener is set again on each bind, so it captures the model now at this position
        // rather than that of the view's earlier row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the job code and the phone number are filled in; every other field of the
                // JobListModel is left at its default.
                JobListModel jobListModel = new JobListModel();
                jobListModel.setJobsCode(companyRecordJobModel.getJobsCode());
                // The phone must be a decimal number string, or Long.parseLong throws when the row
                // is tapped.
                jobListModel.setPhoneNo(Long.parseLong(phone));
                // The third argument is passed as a fixed string for RelevantPositionActivity to
                // use.
                RelevantPositionActivity.actionStart(mContext, jobListModel, "EnterprisePositionAdapter");
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_job_title;
        private TextView tv_salary;
        private TextView tv_region_name;
        private TextView tv_experience;

        public ViewHolder(View convertView) {
            tv_job_title = (TextView) convertView.findViewById(R.id.tv_job_title);
            tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            tv_region_name = (TextView) convertView.findViewById(R.id.tv_region_name);
            tv_experience = (TextView) convertView.findViewById(R.id.tv_experience);
        }

        /**
         * The first call on a freshly inflated view creates the holder and stores it in the tag;
         * every later bind of that view reads it back.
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
