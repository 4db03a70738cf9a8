/*
 * Shows comment records in a list, each row with avatar, sex icon, nickname, group badge, VIP tag,
 * star rating, optional message text and time. Rows are inflated from item_adaper_comment and keep
 * their looked-up child views in a ViewHolder held in the view tag. getView rewrites the row from
 * the record at its position. update replaces the held list while add appends to it, and both call
 * notifyDataSetChanged so the widget rebinds visible rows. An avatar tap opens NetUserInfoActivity
 * with the commenter's phone number.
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
import com.elmebex.zhilubaby.bean.UserRecordComment;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.SmileUtils;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.RichTextView;

import java.util.ArrayList;
import java.util.List;

public class UserRecordCommentAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Never null after construction or update. The list object passed in is kept as is, so add
     * later appends into that same list.
     */
    private List<UserRecordComment> userRecordComments;
    private LayoutInflater inflater;

    public UserRecordCommentAdapter(Context mContext, List<UserRecordComment> userRecordComments) {
        this.mContext = mContext;
        this.userRecordComments = userRecordComments == null ? new ArrayList<UserRecordComment>() : userRecordComments;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void update(List<UserRecordComment> userRecordComments) {
        this.userRecordComments = userRecordComments == null ? new ArrayList<UserRecordComment>() : userRecordComments;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces. A null argument adds nothing but still triggers a refresh. New
     * items go into whichever list was given to the constructor or to the last update.
     */
    public void add(List<UserRecordComment> userRecordComments) {
        userRecordComments = userRecordComments == null ? new ArrayList<UserRecordComment>() : userRecordComments;
        this.userRecordComments.addAll(userRecordComments);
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
        // The id equals the position, so it changes whenever records are inserted ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row view is inflated only when the widget supplies no recycled one; otherwise the
            // old view is rebound.
            convertView = inflater.inflate(R.layout.item_adaper_comment, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);


        final UserRecordComment userRecordComment = userRecordComments.get(position);

        if (!StringUtil.isEmpty(userRecordComment.getHeadPic())) {
            // Only the first of several ';'-separated URLs is loaded, so "x.png;y.png" shows
            // "x.png".
            ImageLoader.getInstance().displayImage(userRecordComment.getHeadPic().split(";")[0], viewHolder.iv_head_pic);


        } else {
            // The default avatar overwrites whatever image a recycled row still holds.
            viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }
        // The listener captures this row's record, so each tap opens the page of the user shown in
        // that row even after recycling.
        viewHolder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUserInfoActivity.actionStart(mContext, userRecordComment.getPhoneNo());
            }
        });


        if (userRecordComment.getSex() != null) {
            // Converted to int only after the null check, since unboxing null would throw
            // NullPointerException.
            int sex = userRecordComment.getSex();
            switch (sex) {
                case 0:
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                case 1:
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
                    break;
                // Values other than 0 and 1 leave the sex icon untouched, so the row keeps
                // whatever icon it last showed.
                default:
                    break;
            }
        } else {
            viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
        }


        if (userRecordComment.getNickName() != null) {
            viewHolder.tv_nick_name.setText(userRecordComment.getNickName());
        } else {
            // A missing nickname is replaced by a fixed placeholder name.
            viewHolder.tv_nick_name.setText("匿名用户");
        }


        // All three badge calls take the same group number, keeping the badge's text, colour and
        // background consistent.
        viewHolder.tv_group_name.setText(ParseGroupId.parserGroupName(userRecordComment.getGroupsNo()));
        viewHolder.tv_group_name.setTextColor(ParseGroupId.parserTextColor(userRecordComment.getGroupsNo()));
        viewHolder.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(userRecordComment.getGroupsNo()));


        // Visibility and background are both reset on every bind. The tag shows only for a
        // non-zero VIP value.
        if (userRecordComment.getIsVip() != null) {
            int isVip = userRecordComment.getIsVip();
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

        if (userRecordComment.getStarLevel() != null) {
            // Only the whole-number part of the level is shown, and no level means zero stars.
            viewHolder.rb_rating.setRating(userRecordComment.getStarLevel().intValue());
        } else {
            viewHolder.rb_rating.setRating(0);
        }


        // Only message type 2 shows text. For any other type the content view is hidden and its
        // old text is left in place, unseen.
        if (userRecordComment.getMsgType() != 2) {
            viewHolder.tv_content.setVisibility(View.GONE);
        } else {
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            viewHolder.tv_content.setText(SmileUtils.getSmiledText(mContext, userRecordComment.getContent()));
        }

        // The time view is shown or hidden explicitly because recycled rows may carry the previous
        // state.
        if (userRecordComment.getCreateTime() != null) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(MyTime.getCommentTime(userRecordComment.getCreateTime()));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * The content view is cast to RichTextView, so item_adaper_comment must declare that widget at
     * tv_content.
     */
    static class ViewHolder {

        private ImageView iv_head_pic;//头像
        private ImageView iv_sex;
        private TextView tv_nick_name;//昵称
        private RatingBar rb_rating;
        private TextView tv_group_name;
        private TextView tv_vip;
        private TextView tv_time;
        private RichTextView tv_content;

        public ViewHolder(View convertView) {
            iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
            tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_content = (RichTextView) convertView.findViewById(R.id.tv_content);
        }


        /**
         * Reuses the holder in the view's tag or creates and stores one, so views are looked up
         * only once per row.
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
