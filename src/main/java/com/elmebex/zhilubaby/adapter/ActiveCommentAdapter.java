/*
 * Binds comment models into rows showing an avatar, a nickname coloured by sex, a VIP badge, a
 * group label, the comment text or a reply, a rating bar and a time. Tapping the avatar, or the
 * name in a reply, opens NetUserInfoActivity for that user's phone number. Group label text,
 * colour and background all come from ParseGroupId, based on the comment's groupsNo. Emoticons in
 * comment text are rendered through SmileUtils.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.SmileUtils;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.RichTextView;

import java.util.ArrayList;
import java.util.List;

public class ActiveCommentAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<ActivityCommentModel> activityCommentModels;
	private Context mContext;

	/**
	 * A null list is replaced by an empty one, so getCount returns 0.
	 */
	public ActiveCommentAdapter(Context mContext, List<ActivityCommentModel> activityCommentModels) {
		this.mContext = mContext;
		this.activityCommentModels = activityCommentModels == null ? new ArrayList<ActivityCommentModel>() : activityCommentModels;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the list reference, with null becoming empty, and triggers a rebind.
	 */
	public void update(List<ActivityCommentModel> activityCommentModels) {
		this.activityCommentModels = activityCommentModels == null ? new ArrayList<ActivityCommentModel>() : activityCommentModels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activityCommentModels.size();
	}

	@Override
	public Object getItem(int position) {
		return activityCommentModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_adaper_comment, null);
		}
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);
		final ActivityCommentModel activityCommentModel = activityCommentModels.get(position);
		// The model is attached to the nickname view as its tag.
		viewHolder.tv_nick_name.setTag(activityCommentModel);
		//圆形头像显示
		if (!StringUtil.isEmpty(activityCommentModel.getHeadPic())) {
			// Only the first entry of a semicolon-separated avatar string is loaded. An empty
			// string uses the default avatar.
			ImageLoader.getInstance().displayImage(activityCommentModel.getHeadPic().split(";")[0], viewHolder.iv_head_pic);
		} else {
			viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
		}
		// The listener is set on every bind, so a recycled avatar always opens the profile of the
		// comment currently bound.
		viewHolder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetUserInfoActivity.actionStart(mContext, activityCommentModel.getPhoneNo());
			}
		});
		//昵称显示
		if (activityCommentModel.getSex()!=null) {
			int sex = activityCommentModel.getSex();
			// 1 uses the female colour and icon and 0, or any other value, the male ones. A null sex
			// falls back to a fixed blue name colour and the male icon.
			switch (sex) {
			default:
			case 0:
				viewHolder.tv_nick_name.setTextColor(mContext.getResources().getColor(R.color.nickname_male_color));
				viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
				break;
			case 1:
				viewHolder.tv_nick_name.setTextColor(mContext.getResources().getColor(R.color.nickname_female_color));
				viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
				break;
			}
		} else {
			viewHolder.tv_nick_name.setTextColor(Color.parseColor("#008BE8"));
			viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
		}
		if (activityCommentModel.getNickName() != null) {
			viewHolder.tv_nick_name.setText(activityCommentModel.getNickName());
		} else {
			viewHolder.tv_nick_name.setText("匿名用户");
		}
		// A null or 0 VIP flag hides the badge. Any other value shows it with the blue background.
		if (activityCommentModel.getIsVip()!=null) {
			int isvip = activityCommentModel.getIsVip();
			if (isvip == 0) {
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
		// Type 0 is a plain comment, type 1 is a reply to another user, and any other type hides
		// the content view.
		int type = activityCommentModel.getCommentType();
		if (type==0||type==1) {
			viewHolder.tv_content.setVisibility(View.VISIBLE);
			if (type == 0) {
				viewHolder.tv_content.setText(SmileUtils.getSmiledText(mContext, activityCommentModel.getCommentInfo()));
			} else {
				// setText first clears whatever a recycled row held. The append below then adds
				// the clickable name, so the row reads as the prefix, the name, a colon and the
				// comment.
				viewHolder.tv_content.setText("回复");
				String backNickName = activityCommentModel.getBackNickName();
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				SpannableString spannableString = new SpannableString(activityCommentModel.getBackNickName());
				// The span covers the whole replied-to name, from 0 to its length. It is drawn in
				// a fixed colour without underline or shadow, and tapping it opens that user's
				// profile by their phone number.
				spannableString.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						NetUserInfoActivity.actionStart(mContext, activityCommentModel.getBackPhoneNo());
					}
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(Color.parseColor("#5479A6"));//这里设置字体颜色  
						ds.setUnderlineText(false);// 去掉下划线 
						ds.clearShadowLayer();// 去掉阴影 
					}
				}, 0, backNickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 设置部分文字点击事件
				spannableStringBuilder.append(spannableString);// 添加显示内容
				spannableStringBuilder.append("："+activityCommentModel.getCommentInfo());// 添加下一种显示内容
				viewHolder.tv_content.append(SmileUtils.getSmiledText(mContext, spannableStringBuilder));// 显示到富文本
				// Without LinkMovementMethod the TextView would not deliver taps to the
				// ClickableSpan.
				viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance()); //将富文本设置为可点击
			}
		} else {
			viewHolder.tv_content.setVisibility(View.GONE);
		}
		// Badge and group label text sizes are reset to 10 on every bind.
		viewHolder.tv_vip.setTextSize(10.0f);
		viewHolder.tv_group_name.setText(ParseGroupId.parserGroupName(activityCommentModel.getGroupsNo()));
		viewHolder.tv_group_name.setTextColor(ParseGroupId.parserTextColor(activityCommentModel.getGroupsNo()));
		viewHolder.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(activityCommentModel.getGroupsNo()));
		viewHolder.tv_group_name.setTextSize(10.0f);
		// A null star level resets the rating to 0, so a recycled row does not keep the previous
		// comment's rating.
		if (activityCommentModel.getStarLevel()!=null) {
			viewHolder.rb_rating.setVisibility(View.GONE);
			viewHolder.rb_rating.setRating(activityCommentModel.getStarLevel());
		} else {
			viewHolder.rb_rating.setRating(0.0f);
			viewHolder.rb_rating.setVisibility(View.GONE);
		}
		// A null creation time hides the time view. Otherwise it is formatted by
		// MyTime.getCommentTime.
		if (activityCommentModel.getCreateTime()!=null) {
			viewHolder.tv_time.setVisibility(View.VISIBLE);
			viewHolder.tv_time.setText(MyTime.getCommentTime(activityCommentModel.getCreateTime()));
		} else {
			viewHolder.tv_time.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the view's tag, so lookups happen once per inflated view.
	 */
	static class ViewHolder {
		private RichTextView tv_content;
		private CircleImageView iv_head_pic;
		private ImageView iv_sex;
		private TextView tv_nick_name;
		private RatingBar rb_rating;
		private TextView tv_group_name;
		private TextView tv_time;
		private RelativeLayout rl_item;
		private TextView tv_vip;

		public ViewHolder(View convertView) {
			this.iv_head_pic = (CircleImageView) convertView.findViewById(R.id.iv_head_pic);
			this.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			this.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
			this.rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
			this.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			this.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
			this.tv_content = (RichTextView) convertView.findViewById(R.id.tv_content);
			this.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
		}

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
