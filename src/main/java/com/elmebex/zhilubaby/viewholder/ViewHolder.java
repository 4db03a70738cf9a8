/*
 * Caches the child views of a list row so that each row looks them up only once. getHolder keeps
 * the holder in the row view's tag. The first call for a view builds a holder and stores it there,
 * and later calls for the same recycled view return that stored holder. One holder type covers
 * every field below, so fields whose ids a row's layout lacks stay null.
 */
package com.elmebex.zhilubaby.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

public class ViewHolder {
	public ImageView head,image;
	public TextView time;
	public TextView content;
	public ImageView voice;
	
	public FrameLayout fl_location;
	public ImageView iv_location_img;
	public TextView tv_location;
	
	public RelativeLayout rl_business_card;
	public ImageView iv_avatar;
	public ImageView iv_sex;
	public TextView tv_name;
	public ImageView iv_is_vip;
	public ImageView iv_industry;
	public TextView tv_job_title;
	public TextView tv_card_location;
	public TextView tv_work_experience;
	public TextView tv_education_background;
	public TextView tv_skill_1;
	public TextView tv_skill_2;
	public TextView tv_skill_3;
	public TextView tv_self_assessment;
	public TextView tv_recommend;

	
	/**
	 * The row's tag must be empty or already a ViewHolder; any other tag object makes this cast
	 * throw ClassCastException.
	 */
	public static ViewHolder getHolder(View convertView){
		ViewHolder holder=(ViewHolder) convertView.getTag();
		if(holder==null){
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		return holder;
	}
	
	/**
	 * findViewById returns null for ids missing from this row, so callers must null-check a field
	 * before using it; a found view whose type differs from its cast throws here.
	 */
	public ViewHolder(View convertView){
		this.content = (TextView) convertView.findViewById(R.id.content);
		this.head = (ImageView) convertView.findViewById(R.id.head);
		this.time = (TextView) convertView.findViewById(R.id.time);
		this.image = (ImageView) convertView.findViewById(R.id.image);
		this.voice = (ImageView) convertView.findViewById(R.id.voice);
		this.fl_location = (FrameLayout) convertView.findViewById(R.id.fl_location);
		this.iv_location_img = (ImageView)convertView.findViewById(R.id.iv_location_img);
		this.tv_location = (TextView)convertView.findViewById(R.id.tv_location);

		this.rl_business_card = (RelativeLayout)convertView.findViewById(R.id.rl_business_card);
		this.iv_avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
		this.iv_sex = (ImageView)convertView.findViewById(R.id.iv_sex);
		this.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
		this.iv_is_vip = (ImageView)convertView.findViewById(R.id.iv_is_vip);
		this.iv_industry = (ImageView)convertView.findViewById(R.id.iv_industry);
	    this.tv_job_title = (TextView)convertView.findViewById(R.id.tv_job_title);
		this.tv_card_location = (TextView)convertView.findViewById(R.id.tv_card_location);
		this.tv_work_experience = (TextView)convertView.findViewById(R.id.tv_work_experience);
		this.tv_education_background = (TextView)convertView.findViewById(R.id.tv_education_background);
		this.tv_skill_1 = (TextView)convertView.findViewById(R.id.tv_skill_1);
		this.tv_skill_2 = (TextView)convertView.findViewById(R.id.tv_skill_2);
		this.tv_skill_3 = (TextView)convertView.findViewById(R.id.tv_skill_3);
		this.tv_self_assessment = (TextView)convertView.findViewById(R.id.tv_self_assessment);
		this.tv_recommend = (TextView)convertView.findViewById(R.id.tv_recommend);
	}
}
