/*
 * Binds a list of CloselyCompanyModel records to list rows, one item_adapter_focus_enterprise row
 * per record. getView reuses a recycled row when it is given one, takes the row's cached
 * ViewHolder from its tag, and fills the avatar, company name, follower count, VIP badge, star
 * rating, spirit text and industry logo. Null fields get a default image or placeholder text. The
 * list is held by reference, so after setmRecordBursaryList swaps it the caller must call
 * notifyDataSetChanged before rows redraw.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.CloselyCompanyModel;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.StringUtils;

import java.util.List;

public class MyFocusEnterpriseAdapter extends BaseAdapter implements View.OnClickListener {
	private static final String TAG = "RecordBursaryAdapter";
	private Context mContext;
	private List<CloselyCompanyModel> mFocusEnterpriseEntityList;

	/**
	 * Replaces the held list reference without notifying observers, so rows keep showing old data
	 * until notifyDataSetChanged is called.
	 */
	public void setmRecordBursaryList(List<CloselyCompanyModel> mFocusPersonalEntityList) {
		this.mFocusEnterpriseEntityList = mFocusPersonalEntityList;
	}

	public MyFocusEnterpriseAdapter(Context context, List<CloselyCompanyModel> mRecordBursaryList) {
		this.mContext = context;
		this.mFocusEnterpriseEntityList = mRecordBursaryList;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows; a list of 5 records gives 5.
		return mFocusEnterpriseEntityList != null && mFocusEnterpriseEntityList.size() > 0 ? mFocusEnterpriseEntityList.size() : 0;
	}

	@Override
	public CloselyCompanyModel getItem(int position) {
		return mFocusEnterpriseEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CloselyCompanyModel closelyCompanyModel = mFocusEnterpriseEntityList.get(position);
		// A null convertView means no recycled row is available, so a new row is inflated.
		// Otherwise an old row is rebound, and every field below must be overwritten so nothing
		// from its previous record stays visible.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_adapter_focus_enterprise, null);
		}
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);

		// 显示图片
		ImageLoader.getInstance();
		// 取出头像 是地址
		String headPic = closelyCompanyModel.getHeadPic();
		if (!StringUtils.isEmpty(headPic)) {
			// Only the first entry of a semicolon-separated value is shown, so "a.jpg;b.jpg" loads
			// "a.jpg".
			ImgLoadUtils.setImage(viewHolder.iv_head_pic, headPic.split(";")[0], R.drawable.default_useravatar,
					R.drawable.occupy_rectangle);
		} else {
			viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}

		// 取出公司名称
		String companyName = closelyCompanyModel.getCompanyName();
		viewHolder.tv_company_name.setText(companyName == null ? "企业名称未知" : companyName);

		// 取出被关注数
		Integer closelyNum = closelyCompanyModel.getCloselyNum();
		// A count of 25 shows as "25人关注"; a null count shows the same text as zero.
		viewHolder.tv_focus_number.setText(closelyNum != null ? "" + closelyNum + "人关注" : "0人关注");

		// 取出是否vip
		if (closelyCompanyModel.getIsVip() != null) {
			int isVip = closelyCompanyModel.getIsVip();
			// Visibility and background are set together in every branch so a recycled row never
			// keeps the old badge. A value of 0 or null hides the badge with the grey shape, and
			// any other value shows it with the blue shape.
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

		// 取出星级
		Integer starLevel = closelyCompanyModel.getStarLevel();
		starLevel = starLevel == null ? 0 : starLevel;
		viewHolder.ratingbar.setRating(starLevel);

		// 取出精神
		String spirit = closelyCompanyModel.getCompanySpirit();
		viewHolder.tv_spirit.setText(spirit != null ? "企业精神：" + spirit : "暂无企业精神");

		// 取出行业id，根据id获取对应的logo图片
		if (closelyCompanyModel.getIndustryId() != null) {
			viewHolder.iv_industry_logo.setVisibility(View.VISIBLE);
			// The logo is looked up by resource name at run time, so industry id 12 looks for a
			// drawable named i_12. getIdentifier returns 0 when no such drawable exists, and the
			// logo is then hidden.
			int resId = mContext.getResources().getIdentifier("i_" + closelyCompanyModel.getIndustryId(), "drawable", mContext.getPackageName());
			if (resId == 0) {
				viewHolder.iv_industry_logo.setVisibility(View.GONE);
			} else {
				viewHolder.iv_industry_logo.setVisibility(View.VISIBLE);
				viewHolder.iv_industry_logo.setBackgroundResource(resId);
			}
		} else {
			viewHolder.iv_industry_logo.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

	static class ViewHolder {
		private TextView tv_resume_name;
		private TextView tv_company_name;
		private TextView tv_focus_number;
		private TextView tv_spirit;
		private ImageView iv_head_pic;
		private ImageView iv_industry_logo;
		private TextView iv_is_vip; // View.GONE 没vip
									// View.VISIBLE
									// 有vip
		RatingBar ratingbar;

		public ViewHolder(View convertView) {
			tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			tv_focus_number = (TextView) convertView.findViewById(R.id.tv_focus_number);
			tv_spirit = (TextView) convertView.findViewById(R.id.tv_spirit);
			iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
			iv_industry_logo = (ImageView) convertView.findViewById(R.id.iv_industry_logo);
			iv_is_vip = (TextView) convertView.findViewById(R.id.iv_is_vip);
			ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
		}

		public static ViewHolder getHolder(View convertView) {
			// The holder is stored in the row's tag, so findViewById runs only once per inflated
			// row and later binds reuse the stored references.
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}

	}
}
