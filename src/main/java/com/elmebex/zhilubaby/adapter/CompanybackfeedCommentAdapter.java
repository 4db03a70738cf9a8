/*
 * Feeds a list view with one row per Company_backComment in the held list. Each row's child views
 * are found once by ViewHolder and cached in the row's tag, so a recycled row is rebound rather
 * than searched again. getView sets every field on each call and picks a fallback when a value is
 * missing, because a recycled row still carries the previous entry's content. update swaps in a
 * new list and triggers a redraw.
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
import com.elmebex.zhilubaby.bean.Company_backComment;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.RichTextView;

import java.util.ArrayList;
import java.util.List;

public class CompanybackfeedCommentAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<Company_backComment> userRecordComments;

	public CompanybackfeedCommentAdapter(Context mContext, List<Company_backComment> userRecordComments) {
		this.mContext = mContext;
		// A null list becomes an empty one, so getCount and getView need no null check. A non-null
		// list is kept by reference, not copied, so changes the caller makes to it show after the
		// next notifyDataSetChanged.
		this.userRecordComments = userRecordComments == null ? new ArrayList<Company_backComment>() : userRecordComments;
		inflater = LayoutInflater.from(mContext);
	}
	
	public void update(List<Company_backComment> userRecordComments) {
		this.userRecordComments = userRecordComments == null ? new ArrayList<Company_backComment>() : userRecordComments;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return userRecordComments.size();
	}

	@Override
	public Object getItem(int position) {
		return userRecordComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// Inflates only when the list view has no recycled row to hand back.
			convertView = inflater.inflate(R.layout.item_adaper_comment, null);
		}
		
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);
		
		Company_backComment userRecordComment = userRecordComments.get(position);
		
		if(!StringUtil.isEmpty(userRecordComment.getHeadPic())) {
			// A head picture may hold several semicolon-separated paths, and only the first is
			// loaded; for example "a.jpg;b.jpg" loads "a.jpg". A null or empty value shows the
			// default head image, so a recycled row drops the previous avatar.
			ImageLoader.getInstance().displayImage(userRecordComment.getHeadPic().split(";")[0], viewHolder.iv_head_pic);
		}else {
			viewHolder.iv_head_pic.setImageResource(R.drawable.default_head_image);
		}
		
		if(userRecordComment.getCreateTime() != null) {
			viewHolder.tv_time.setVisibility(View.VISIBLE);
			// MyTime.getCommentTime formats the creation time. A null time hides the view entirely
			// instead of leaving the old text in place.
			viewHolder.tv_time.setText(MyTime.getCommentTime(userRecordComment.getCreateTime()));
		}else {
			viewHolder.tv_time.setVisibility(View.GONE);
		}
		
		if(userRecordComment.getSex() != null) {
			// 0 = male, 1 = female
			switch (userRecordComment.getSex()) {
			case 0:
				viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
				break;
			case 1:
				viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
				break;
			}
		}else {
			viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
		}
		
		if(userRecordComment.getNickName() != null) {
			viewHolder.tv_nick_name.setText(userRecordComment.getNickName());
		}else {
			// Only null gets the fixed placeholder name. An empty but non-null nickname is shown
			// as empty text.
			viewHolder.tv_nick_name.setText("未知用户");
		}
		
		if(!StringUtil.isEmpty(userRecordComment.getGroupsName())) {
			viewHolder.tv_group_name.setVisibility(View.VISIBLE);
			viewHolder.tv_group_name.setText(userRecordComment.getGroupsName());
		}else {
			viewHolder.tv_group_name.setVisibility(View.GONE);
		}
		
		if(userRecordComment.getStarLevel() != null) {
			// A missing star level resets the bar to zero, so a recycled row does not keep the
			// previous rating.
			viewHolder.rb_rating.setRating(userRecordComment.getStarLevel());
		}else {
			viewHolder.rb_rating.setRating(0f);
		}
		
		if(!StringUtil.isEmpty(userRecordComment.getContent())) {
			viewHolder.tv_content.setText(userRecordComment.getContent());
		}else {
			// The content is cleared explicitly for the same row-reuse reason.
			viewHolder.tv_content.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's child views, found once in the constructor. getHolder stores the holder as
	 * the row's tag.
	 */
	static class ViewHolder {
		private ImageView iv_head_pic;
		private ImageView iv_sex;
		private TextView tv_nick_name;
		private RatingBar rb_rating;
		private TextView tv_group_name;
		private RichTextView tv_content;
		private TextView tv_time;
		
		public ViewHolder(View convertView) {
			iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
			iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
			rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
			tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			tv_content = (RichTextView) convertView.findViewById(R.id.tv_content);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		}
		
		public static ViewHolder getHolder(View convertView) {
			// Assumes the tag is either unset or a ViewHolder of this class. The first call on a
			// freshly inflated row builds and stores a holder, and later calls reuse it.
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if(viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}
	}

}
