/*
 * Binds CloselyUserRecordModel records to rows inflated from item_adapter_focus_personal, showing
 * each person's username and job details in place of a signature. getView reuses or inflates a row
 * and takes its ViewHolder from the row's tag. It fills the avatar, sex icon, name, VIP badge,
 * group name (through ParseGroupId), follower count, star rating, job title, working place, work
 * years, schooling and industry logo. Every null value falls back to a default image or
 * placeholder text. On each bind it shows the job-information block and hides the signature, the
 * reverse of MyFocusNetWordAdapter on the same layout. The list is held by reference, and
 * notifyDataSetChanged is needed after setmRecordBursaryList.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.CloselyUserRecordModel;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.StringUtils;

import java.util.ArrayList;

public class MyFocusPersonalAdapter extends BaseAdapter implements View.OnClickListener {
	private static final String TAG = "RecordBursaryAdapter";
	private Context mContext;
	private ArrayList<CloselyUserRecordModel> mFocusPersonalEntityList = new ArrayList<CloselyUserRecordModel>();

	public MyFocusPersonalAdapter(Context context, ArrayList<CloselyUserRecordModel> mRecordBursaryList) {
		this.mContext = context;
		this.mFocusPersonalEntityList = mRecordBursaryList;
	}

	/**
	 * Swaps the held list reference only; rows redraw after notifyDataSetChanged.
	 */
	public void setmRecordBursaryList(ArrayList<CloselyUserRecordModel> mFocusPersonalEntityList) {
		this.mFocusPersonalEntityList = mFocusPersonalEntityList;
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows, so no row is requested.
		return mFocusPersonalEntityList == null ? 0 : mFocusPersonalEntityList.size();
	}

	@Override
	public CloselyUserRecordModel getItem(int position) {
		return mFocusPersonalEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CloselyUserRecordModel closelyUserRecordModel = mFocusPersonalEntityList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_adapter_focus_personal, null);
		}
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);

		// 取出头像 是地址
		String headPic = closelyUserRecordModel.getHeadPic();
		// Loads only the first semicolon-separated entry, so "x.png;y.png" shows "x.png". The
		// default avatar serves as both the fallback and the placeholder.
		if (!StringUtils.isEmpty(headPic)) {
			ImgLoadUtils
					.setImage(viewHolder.iv_head_pic, headPic.split(";")[0], R.drawable.default_useravatar, R.drawable.default_useravatar);
		} else {
			viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}

		// 取出性别
		Integer sex = closelyUserRecordModel.getSex();
		if (sex != null) {
			// A value of 0 gives the male icon and any other non-null value gives the female icon.
			// Null clears the image so a reused row shows no stale icon.
			viewHolder.iv_sex.setImageResource(sex == 0 ? R.drawable.ic_male : R.drawable.ic_female);
		} else {
			viewHolder.iv_sex.setImageDrawable(null);
		}

		// 个人昵称
		String nickName = closelyUserRecordModel.getUsername();
		viewHolder.tv_personal_name.setText(nickName == null ? "昵称未知" : nickName);

		// 判断是否是vip
		if (closelyUserRecordModel.getIsVip() != null) {
			int isVip = closelyUserRecordModel.getIsVip();
			// A value of 0 or null hides the badge with the grey shape, and any other value shows
			// it with the blue shape. Both properties are reset on each bind because rows are
			// recycled.
			if (isVip == 0) {
				viewHolder.iv_is_vip.setVisibility(View.GONE);
				viewHolder.iv_is_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
			} else {
				viewHolder.iv_is_vip.setVisibility(View.VISIBLE);
				viewHolder.iv_is_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
			}
		} else {
			viewHolder.iv_is_vip.setVisibility(View.GONE);
			viewHolder.iv_is_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
		}
		viewHolder.iv_is_vip.setTextSize(10);
		
		// 取出圈子名称
		ParseGroupId.setGroupView(viewHolder.tv_group_name, closelyUserRecordModel.getGroupsNo());

		// 取出被关注人数
		Integer closelyNum = closelyUserRecordModel.getCloselyNum();
		// A count of 3 shows as "3人关注"; null shows the zero text.
		viewHolder.tv_focus_number.setText(closelyNum != null ? "" + closelyNum + "人关注" : "0人关注");

		// 取出星级
		Integer starLevel = closelyUserRecordModel.getStarLevel();
		// A null level becomes 0 stars.
		viewHolder.ratingbar.setRating(starLevel != null ? starLevel : 0);

		// 显示职位信息，隐藏个性签名
		viewHolder.layout_persion_info.setVisibility(View.VISIBLE);
		// Visibility is set on every bind because a recycled row keeps its previous state. The
		// four job fields below then each fall back to their own placeholder when the model
		// returns null, so no value from an earlier record survives.
		viewHolder.tv_psignat.setVisibility(View.GONE);
		
		// 取出职位名称
		viewHolder.tv_jobTitle.setText(closelyUserRecordModel.getJobTitle() != null ? closelyUserRecordModel.getJobTitle() : "职位名称未知");
		// 取出工作地点
		viewHolder.tv_working_position.setText(closelyUserRecordModel.getWorkingPiston() != null ? closelyUserRecordModel.getWorkingPiston() : "地点未知");
		// 取出工作年限
		viewHolder.tv_work_years_name.setText(closelyUserRecordModel.getWorkYearsName() != null ? closelyUserRecordModel.getWorkYearsName() :"时间未知");
		// 取出学历
		viewHolder.tv_schooling.setText(closelyUserRecordModel.getSchooling() != null ? closelyUserRecordModel.getSchooling() : "学历未知");
		
		
		// 取出行业id，根据id获取对应的logo图片
		if (closelyUserRecordModel.getIndustryId() != null) {
			viewHolder.tv_industry_name.setVisibility(View.VISIBLE);
			// The logo is drawn as the background of tv_industry_name and found by drawable name,
			// so industry id 7 looks for i_7. A result of 0 means no such drawable exists, and the
			// view is hidden.
			int resId = mContext.getResources().getIdentifier("i_" + closelyUserRecordModel.getIndustryId(), "drawable", mContext.getPackageName());
			if (resId == 0) {
				viewHolder.tv_industry_name.setVisibility(View.GONE);
			} else {
				viewHolder.tv_industry_name.setVisibility(View.VISIBLE);
				viewHolder.tv_industry_name.setBackgroundResource(resId);
			}
		} else {
			viewHolder.tv_industry_name.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

	static class ViewHolder {
		private TextView tv_resume_name;
		private TextView tv_personal_name;
		private TextView tv_group_name;
		private TextView tv_focus_number;
		private TextView tv_psignat;
		private ImageView iv_head_pic;
		private ImageView iv_sex;
		private TextView iv_is_vip; // View.GONE 没vip
									// View.VISIBLE
									// 有vip
		private RatingBar ratingbar;

		// 职位信息
		private TextView tv_jobTitle;
		private TextView tv_working_position;
		private TextView tv_work_years_name;
		private TextView tv_schooling;
		private LinearLayout layout_persion_info;
		private TextView tv_industry_name;

		public ViewHolder(View convertView) {
			// Resolves every view once per inflated row, including tv_industry_name, which holds
			// the industry logo.
			tv_resume_name = (TextView) convertView.findViewById(R.id.tv_resume_name);
			tv_personal_name = (TextView) convertView.findViewById(R.id.nickName);
			tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			tv_focus_number = (TextView) convertView.findViewById(R.id.tv_focus_number);
			tv_psignat = (TextView) convertView.findViewById(R.id.tv_psignat);
			iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
			iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);

			tv_jobTitle = (TextView) convertView.findViewById(R.id.tv_jobTitle);
			tv_working_position = (TextView) convertView.findViewById(R.id.tv_working_position);
			tv_work_years_name = (TextView) convertView.findViewById(R.id.tv_work_years_name);
			tv_schooling = (TextView) convertView.findViewById(R.id.tv_schooling);
			layout_persion_info = (LinearLayout) convertView.findViewById(R.id.layout_persion_info);
			
			tv_industry_name = (TextView) convertView.findViewById(R.id.tv_industry_name);
			iv_is_vip = (TextView) convertView.findViewById(R.id.iv_is_vip);
		}

		public static ViewHolder getHolder(View convertView) {
			// Stores the holder in the row's tag, so each inflated row builds only one holder.
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}

	}
}
