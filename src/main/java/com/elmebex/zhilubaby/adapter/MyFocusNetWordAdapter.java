/*
 * Binds CloselyUserRecordModel records to rows inflated from item_adapter_focus_personal, showing
 * each person with a nickname and a personal signature. getView reuses or inflates a row and takes
 * its ViewHolder from the row's tag. It fills the avatar, sex icon, nickname, VIP badge, group
 * name (through ParseGroupId), follower count and star rating, using defaults or placeholder text
 * for null fields. It then shows the signature and hides the job-information block that the same
 * layout also holds. The list is held by reference and swapped through setmRecordBursaryList,
 * after which notifyDataSetChanged is needed.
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

public class MyFocusNetWordAdapter extends BaseAdapter implements View.OnClickListener {
	private static final String TAG = "RecordBursaryAdapter";
	private Context mContext;
	private ArrayList<CloselyUserRecordModel> mFocusPersonalEntityList = new ArrayList<CloselyUserRecordModel>();

	public MyFocusNetWordAdapter(Context context, ArrayList<CloselyUserRecordModel> mRecordBursaryList) {
		this.mContext = context;
		this.mFocusPersonalEntityList = mRecordBursaryList;
	}

	/**
	 * Swaps the held list reference without notifying observers; call notifyDataSetChanged
	 * afterwards so rows redraw.
	 */
	public void setmRecordBursaryList(ArrayList<CloselyUserRecordModel> mFocusPersonalEntityList) {
		this.mFocusPersonalEntityList = mFocusPersonalEntityList;
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows, so no row is requested from getItem or getView.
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
		// Shows only the first semicolon-separated entry; both the fallback and the placeholder
		// image are the default avatar.
		if (!StringUtils.isEmpty(headPic)) {
			ImgLoadUtils
					.setImage(viewHolder.iv_head_pic, headPic.split(";")[0], R.drawable.default_useravatar, R.drawable.default_useravatar);
		} else {
			viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}

		// 取出性别
		Integer sex = closelyUserRecordModel.getSex();
		if (sex != null) {
			// A value of 0 selects the male icon and any other non-null value selects the female
			// icon. Null clears the image so a recycled row does not keep the previous person's
			// icon.
			viewHolder.iv_sex.setImageResource(sex == 0 ? R.drawable.ic_male : R.drawable.ic_female);
		} else {
			viewHolder.iv_sex.setImageDrawable(null);
		}

		// 个人昵称
		String nickName = closelyUserRecordModel.getNickName();
		viewHolder.tv_personal_name.setText(nickName == null ? "昵称未知" : nickName);

		// 判断是否是vip
		if (closelyUserRecordModel.getIsVip() != null) {
			int isVip = closelyUserRecordModel.getIsVip();
			// A value of 0 or null hides the badge with the grey shape, and any other value shows
			// it with the blue shape. Both properties are reset on every bind because rows are
			// reused.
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
		// A count of 8 shows as "8人关注"; null shows the zero text.
		viewHolder.tv_focus_number.setText(closelyNum != null ? "" + closelyNum + "人关注" : "0人关注");

		// 取出星级
		Integer starLevel = closelyUserRecordModel.getStarLevel();
		// A null level becomes 0 stars, and the int is widened to the float that setRating takes.
		viewHolder.ratingbar.setRating(starLevel != null ? starLevel : 0);

		// 取出个性签名
		String psignat = closelyUserRecordModel.getPsignat();
		// Visibility is set on every bind because rows are recycled and the layout holds both the
		// signature and the job block. This adapter shows the signature and hides the job block.
		viewHolder.tv_psignat.setVisibility(View.VISIBLE);
		viewHolder.tv_psignat.setText(psignat == null ? "暂无个性签名" : psignat);

		// 隐藏职位信息
		viewHolder.layout_persion_info.setVisibility(View.GONE);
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

		/**
		 * Finds every view once when a row is first bound. The job fields are resolved here, but
		 * only their container layout_persion_info is used, to hide them.
		 */
		public ViewHolder(View convertView) {
			tv_resume_name = (TextView) convertView.findViewById(R.id.tv_resume_name);
			tv_personal_name = (TextView) convertView.findViewById(R.id.nickName);
			tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			tv_focus_number = (TextView) convertView.findViewById(R.id.tv_focus_number);
			tv_psignat = (TextView) convertView.findViewById(R.id.tv_psignat);
			iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
			iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			iv_is_vip = (TextView) convertView.findViewById(R.id.iv_is_vip);
			ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);

			tv_jobTitle = (TextView) convertView.findViewById(R.id.tv_jobTitle);
			tv_working_position = (TextView) convertView.findViewById(R.id.tv_working_position);
			tv_work_years_name = (TextView) convertView.findViewById(R.id.tv_work_years_name);
			tv_schooling = (TextView) convertView.findViewById(R.id.tv_schooling);
			layout_persion_info = (LinearLayout) convertView.findViewById(R.id.layout_persion_info);
		}

		public static ViewHolder getHolder(View convertView) {
			// Caches the holder in the row's tag so later binds of a reused row skip the view
			// lookups.
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}

	}
}
