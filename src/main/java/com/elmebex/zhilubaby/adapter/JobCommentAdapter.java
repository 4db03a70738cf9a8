/*
 * Binds a list of company-record comments to rows of an Android list adapter. The adapter holds
 * one list: the constructor and update replace it, add appends to it, and each change calls
 * notifyDataSetChanged so the list view redraws. getView reuses recycled rows and caches their
 * child views in a ViewHolder stored as the row's tag. It then fills the avatar, sex icon,
 * nickname, group badge, rating, text, time and VIP badge from the comment at that position.
 * Tapping the avatar opens the commenter's user page by phone number.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.CompanyRecordCommentList;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.SmileUtils;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.RichTextView;

import java.util.ArrayList;
import java.util.List;

public class JobCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * Backing list for every index-based method. It is never null, because every assignment swaps
	 * null for an empty list, and it is the caller's list object itself, not a copy.
	 */
	private List<CompanyRecordCommentList> companyRecordCommentLists;

	public JobCommentAdapter(Context mContext,
			List<CompanyRecordCommentList> companyRecordCommentLists) {
		this.mContext = mContext;

		this.companyRecordCommentLists = companyRecordCommentLists == null ? new ArrayList<CompanyRecordCommentList>()
				: companyRecordCommentLists;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the whole data set; a null argument clears the list.
	 */
	public void update(List<CompanyRecordCommentList> companyRecordCommentLists) {
		this.companyRecordCommentLists = companyRecordCommentLists == null ? new ArrayList<CompanyRecordCommentList>()
				: companyRecordCommentLists;

		notifyDataSetChanged();
	}

	/**
	 * Appends comments to the end of the current list, so it changes whichever list was last
	 * passed to the constructor or update; null adds nothing.
	 */
	public void add(List<CompanyRecordCommentList> companyRecordCommentLists) {
		List<CompanyRecordCommentList> _companyRecordCommentLists = companyRecordCommentLists == null ? new ArrayList<CompanyRecordCommentList>()
				: companyRecordCommentLists;

		this.companyRecordCommentLists.addAll(_companyRecordCommentLists);

		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return companyRecordCommentLists.size();
	}

	@Override
	public Object getItem(int position) {
		return companyRecordCommentLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever update or add changes
		// the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; otherwise a recycled row is rebound, which is why every
		// branch below sets each view's state both ways.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_adaper_comment, null);

		}
		final ViewHolder viewHolder = ViewHolder.getHolder(convertView);

		final CompanyRecordCommentList companyRecordCommentList = companyRecordCommentLists
				.get(position);
		if (!StringUtil.isEmpty(companyRecordCommentList.getHeadPic())) {

			// The head picture field may hold several URLs separated by semicolons, and only the
			// first is shown, e.g. "a.jpg;b.jpg" loads "a.jpg".
			ImageLoader.getInstance().displayImage(
					companyRecordCommentList.getHeadPic().split(";")[0],
					viewHolder.iv_head_pic);
		} else {
			viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}
		// The listener is replaced on every bind so a recycled row opens the commenter it now
		// shows, not the one it held earlier.
		viewHolder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetUserInfoActivity.actionStart(mContext, companyRecordCommentList.getPhoneNo());
			}
		});
		// Sex 0 and any value other than 1 get the male colour and icon; only 1 gets the female
		// ones.
		if (companyRecordCommentList.getSex() != null) {
			int mSex = companyRecordCommentList.getSex();
			switch (mSex) {
			case 0:// 男
				viewHolder.tv_nick_name.setTextColor(mContext.getResources()
						.getColor(R.color.nickname_male_color));
				viewHolder.iv_sex.setImageResource(R.drawable.ic_male);

				break;
			case 1:// 女

				viewHolder.tv_nick_name.setTextColor(mContext.getResources()
						.getColor(R.color.nickname_female_color));
				viewHolder.iv_sex.setImageResource(R.drawable.ic_female);

				break;
			default:
				viewHolder.tv_nick_name.setTextColor(mContext.getResources()
						.getColor(R.color.nickname_male_color));
				viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
				break;
			}
		} else {
			// A null sex shows the male icon and the male nickname colour.
			viewHolder.tv_nick_name.setTextColor(mContext.getResources()
					.getColor(R.color.nickname_male_color));
			viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
		}

		// A null nickname shows a fixed placeholder string, so a recycled row never keeps the
		// previous name.
		if (companyRecordCommentList.getNickName() != null) {
			viewHolder.tv_nick_name.setText(companyRecordCommentList
					.getNickName());

		} else {
			viewHolder.tv_nick_name.setText("匿名用户");

		}

		// The group badge's text, text colour and background are all derived from the same groups
		// number.
		viewHolder.tv_group_name.setText(ParseGroupId
				.parserGroupName(companyRecordCommentList.getGroupsNo()));

		viewHolder.tv_group_name.setTextColor(ParseGroupId
				.parserTextColor(companyRecordCommentList.getGroupsNo()));

		viewHolder.tv_group_name.setBackgroundResource(ParseGroupId
				.parserBgResource(companyRecordCommentList.getGroupsNo()));

		// intValue drops any fractional part, e.g. a star level of 3.5 shows as 3 stars; null
		// shows zero stars.
		if (companyRecordCommentList.getStarLevel() != null) {
			viewHolder.rb_rating.setRating(companyRecordCommentList
					.getStarLevel().intValue());
		} else {
			viewHolder.rb_rating.setRating(0.0f);
		}

		// The text body is shown only for message type 2, with emoticon codes converted by
		// SmileUtils; other types hide it.
		if (companyRecordCommentList.getMsgType() != 2) {
			viewHolder.tv_content.setVisibility(View.GONE);

		} else {
			viewHolder.tv_content.setVisibility(View.VISIBLE);
			viewHolder.tv_content.setText(SmileUtils.getSmiledText(mContext,
					companyRecordCommentList.getContent()));

		}
		
		// A missing creation time hides the time label rather than leaving stale text from a
		// recycled row.
		if (companyRecordCommentList.getCreateTime() != null) {
			viewHolder.tv_time.setVisibility(View.VISIBLE);
			viewHolder.tv_time.setText(MyTime
				.getCommentTime(companyRecordCommentList.getCreateTime().longValue()));
		}else{
			viewHolder.tv_time.setVisibility(View.GONE);
		}
		
		// The VIP badge shows only for a non-null value other than 0; 0 and null hide it and reset
		// the grey background.
		if (companyRecordCommentList.getIsVip() != null) {
			int isVip = companyRecordCommentList.getIsVip();
			if (isVip == 0) {
				viewHolder.tv_vip.setVisibility(View.GONE);
				viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
			} else {
				viewHolder.tv_vip.setVisibility(View.VISIBLE);
				viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
			}
		} else {
			viewHolder.tv_vip.setVisibility(View.GONE);
			viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row rather than on each
	 * bind.
	 */
	static class ViewHolder {
		private ImageView iv_head_pic;
		private ImageView iv_sex;
		private TextView tv_nick_name;
		private TextView tv_vip;
		private RatingBar rb_rating;
		private TextView tv_group_name;
		private TextView tv_time;
		private RichTextView tv_content;

		public ViewHolder(View convertView) {
			iv_head_pic = (ImageView) convertView
					.findViewById(R.id.iv_head_pic);
			iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			tv_nick_name = (TextView) convertView
					.findViewById(R.id.tv_nick_name);
			tv_vip = (TextView) convertView
					.findViewById(R.id.tv_vip);
			rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
			tv_group_name = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_content = (RichTextView) convertView
					.findViewById(R.id.tv_content);
		}

		/**
		 * Returns the holder cached in the view's tag, creating and attaching one on first use;
		 * this assumes the tag is either unset or a ViewHolder.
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
