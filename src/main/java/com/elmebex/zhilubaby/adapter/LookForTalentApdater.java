/*
 * Binds a list of talent entries to list rows showing avatar, sex icon, name, job title, working
 * place, years of work and schooling. The list may be null, in which case getCount reports no
 * rows. Row views are recycled, with child lookups cached in a ViewHolder stored in each row's
 * tag. Fields with no value get fixed placeholder text or an empty image, so recycled rows do not
 * keep old content.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.LookForTalentEntity;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;

import java.util.ArrayList;

/**
 * 找人才
 */
public class LookForTalentApdater extends BaseAdapter {
    
    @SuppressWarnings("unused")
    private static final String    TAG = "LookForTalentApdater";
    
    private Context                mContext;
    /**
     * May be null: getCount then returns 0 and getItem returns null.
     */
    private ArrayList<LookForTalentEntity> mEntityList;
    
    public LookForTalentApdater(Context context, ArrayList<LookForTalentEntity> entityList){
        
        mContext = context;
        mEntityList = entityList;
        
    }
    
    /**
     * Replaces the list without redrawing, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setEntityList(ArrayList<LookForTalentEntity> entityList) {
        this.mEntityList = entityList;
    }
    
    @Override
    public int getCount() {
        
        return (mEntityList != null) ? mEntityList.size() : 0;
    }
    
    @Override
    public LookForTalentEntity getItem(int position) {
        return (mEntityList != null) ? mEntityList.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Indexes the list directly with no null check, relying on getCount returning 0 for a null
        // list so that no row is requested.
        LookForTalentEntity item = mEntityList.get(position);
        
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_adapter_look_for_talent,
                    null);
        }
        
        ViewHolder holder = ViewHolder.getHolder(convertView);
        
        if (item.getHeadPic() != null) {
            
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(item.getHeadPic(), holder.iv_head_pic,
                    ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
            
        } else {
            // When there is no picture, any load still pending on this recycled ImageView is
            // cancelled and the image cleared, so an older image cannot arrive later and show on
            // this row.
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_head_pic);
            holder.iv_head_pic.setImageDrawable(null);
        }
        
        if (item.getSex() != null) {
            // Sex 0 shows the male icon, and any other non-null value shows the female icon.
            holder.iv_sex
                    .setImageResource(item.getSex().intValue() == 0 ? R.drawable.ic_male
                            : R.drawable.ic_female);
        } else {
            holder.iv_sex.setImageDrawable(null);
        }
        
        holder.tv_user_name.setText((item.getUserName() != null) ? item.getUserName()
                : "名字未知");
        holder.tv_job_title.setText(item.getJobTitle() != null ? item.getJobTitle() : "");
        // The city label and the working-place label both show getWorkingPiston: the city label is
        // empty when it is null, while the working-place label falls back to a placeholder.
        holder.tv_city_name.setText((item.getWorkingPiston() != null) ? item.getWorkingPiston() : "");
        // The published-time label is set to the same fixed text for every row.
        holder.tv_published_time.setText("10分钟");
        holder.tv_working_position.setText((item.getWorkingPiston() != null) ? item.getWorkingPiston() : "地点未知");
        holder.tv_work_years_name.setText((item.getWorkYearsName() != null) ? item.getWorkYearsName() : "工作年限未知");
        holder.tv_schooling.setText((item.getSchooling() != null) ? item.getSchooling() : "学历未知");
        
        return convertView;
    }
    /**
     * Holds the row's child views, found once when the row is first inflated.
     */
    static  class ViewHolder {
        
        TextView  tv_user_name;
        TextView  tv_city_name;
        TextView  tv_job_title;
        TextView  tv_closly_num;
        TextView  tv_published_time;
        TextView  tv_working_position;
        TextView  tv_work_years_name;
        TextView  tv_schooling;
        
        ImageView iv_head_pic;
        ImageView iv_sex;
        ImageView iv_is_vip;
        ImageView iv_industry_logo;
        ImageView iv_comment;
        
        public ViewHolder(View convertView) {
            
            tv_user_name        = (TextView) convertView.findViewById(R.id.tv_user_name);
            tv_city_name        = (TextView) convertView.findViewById(R.id.tv_city_name);
            tv_job_title        = (TextView) convertView.findViewById(R.id.tv_job_title);
            tv_closly_num       = (TextView) convertView.findViewById(R.id.tv_closly_num);
            tv_published_time   = (TextView) convertView.findViewById(R.id.tv_published_time);
            tv_working_position = (TextView) convertView.findViewById(R.id.tv_working_position);
            tv_work_years_name  = (TextView) convertView.findViewById(R.id.tv_work_years_name);
            tv_schooling        = (TextView) convertView.findViewById(R.id.tv_schooling);
            
            iv_head_pic         = (ImageView) convertView.findViewById(R.id.iv_head_pic);
            iv_sex              = (ImageView) convertView.findViewById(R.id.iv_sex);
            iv_is_vip           = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            iv_industry_logo    = (ImageView) convertView.findViewById(R.id.iv_industry_logo);
            iv_comment          = (ImageView) convertView.findViewById(R.id.iv_comment);
            
        }
        
        /**
         * The first call on a view creates a holder and stores it in the tag, and later calls on
         * the same view return that holder.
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
