/*
 * Fills the rows of a list widget with comment records: avatar, sex icon, coloured nickname, group
 * badge, VIP tag, star rating, content text and time. A row view is inflated once from
 * item_adaper_comment, and its child views are looked up once and kept in a ViewHolder stored as
 * the row's tag. Every getView call then rewrites every field from the record at that position, so
 * recycled rows carry nothing over. The record list is held by reference and swapped by update,
 * which calls notifyDataSetChanged so the widget asks again for getCount and getView. Tapping an
 * avatar opens NetUserInfoActivity for that commenter's phone number.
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
import com.elmebex.zhilubaby.bean.UserRecordCommentModel;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.SmileUtils;
import com.elmebex.zhilubaby.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TalentDetailsCommentAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Never null, because the constructor and update both replace a null argument with an empty
     * list, so getCount returns 0 instead of throwing. The caller's list object itself is kept,
     * not copied.
     */
    private List<UserRecordCommentModel> userRecordCommentModels;
    private LayoutInflater inflater;

    public TalentDetailsCommentAdapter(Context mContext, List<UserRecordCommentModel> userRecordCommentModels) {
        this.mContext = mContext;
        this.userRecordCommentModels = userRecordCommentModels == null ? new ArrayList<UserRecordCommentModel>() : userRecordCommentModels;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void update(List<UserRecordCommentModel> userRecordCommentModels) {
        this.userRecordCommentModels = userRecordCommentModels == null ? new ArrayList<UserRecordCommentModel>() : userRecordCommentModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userRecordCommentModels.size();
    }

    @Override
    public Object getItem(int position) {
        return userRecordCommentModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so root layout attributes that need a parent are not
            // applied. A view is created only when the widget has no recycled row to offer.
            convertView = inflater.inflate(R.layout.item_adaper_comment, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);


        final UserRecordCommentModel userRecordCommentModel = userRecordCommentModels.get(position);

        // The head picture string may hold several URLs joined by ';', and only the first is
        // loaded: "a.jpg;b.jpg" loads "a.jpg".
        if (!StringUtil.isEmpty(userRecordCommentModel.getHeadPic())) {
            ImageLoader.getInstance().displayImage(userRecordCommentModel.getHeadPic().split(";")[0], viewHolder.iv_head_pic);


        } else {
            // Setting the default here clears any avatar that a recycled row still shows from its
            // previous record.
            viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }
        // A new listener is attached on every bind and captures this row's record, so a recycled
        // row never opens the previous commenter's page.
        viewHolder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUserInfoActivity.actionStart(mContext, userRecordCommentModel.getPhoneNo());
            }
        });


        // 0 is male and 1 is female. A missing or any other value falls back to the male colour and
        // icon.
        if (userRecordCommentModel.getSex() != null) {
            // Unboxing comes after the null check because unboxing a null Integer throws
            // NullPointerException.
            int sex = userRecordCommentModel.getSex();
            switch (sex) {
                // The default label sits directly above case 0 with no break, which is how any
                // other value ends up running the case-0 statements.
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
            viewHolder.tv_nick_name.setTextColor(mContext.getResources().getColor(R.color.nickname_male_color));
            viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
        }


        // Without a nickname, the row shows a fixed placeholder name instead.
        if (userRecordCommentModel.getNickName() != null) {
            viewHolder.tv_nick_name.setText(userRecordCommentModel.getNickName());
        } else {
            viewHolder.tv_nick_name.setText("匿名用户");
        }


        // The text, colour and background of the group badge all come from the same group number,
        // so the three stay matched.
        viewHolder.tv_group_name.setText(ParseGroupId.parserGroupName(userRecordCommentModel.getGroupsNo()));
        viewHolder.tv_group_name.setTextColor(ParseGroupId.parserTextColor(userRecordCommentModel.getGroupsNo()));
        viewHolder.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(userRecordCommentModel.getGroupsNo()));


        // Each branch sets both visibility and background, so a recycled row never keeps the
        // previous record's VIP state. A value of 0 or a missing value hides the tag.
        if (userRecordCommentModel.getIsVip() != null) {
            int isVip = userRecordCommentModel.getIsVip();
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

        if (userRecordCommentModel.getStarLevel() != null) {
            // intValue() keeps whole stars only, and a missing level shows zero stars.
            viewHolder.rb_rating.setRating(userRecordCommentModel.getStarLevel().intValue());
        } else {
            viewHolder.rb_rating.setRating(0);
        }

        // Empty or missing content sets an empty string so that a recycled row does not keep old
        // text.
        if (!StringUtil.isEmpty(userRecordCommentModel.getContent())) {
            viewHolder.tv_content.setText(SmileUtils.getSmiledText(mContext, userRecordCommentModel.getContent()));
        } else {
            viewHolder.tv_content.setText("");
        }

        // Visibility is set in both branches because a recycled row may have been hidden by an
        // earlier record that had no time.
        if (userRecordCommentModel.getCreateTime() != null) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(MyTime.getCommentTime(userRecordCommentModel.getCreateTime()));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the child views of one row so findViewById runs once per inflated view, not on every
     * bind.
     */
    static class ViewHolder {

        private ImageView iv_head_pic;//头像
        private ImageView iv_sex;
        private TextView tv_nick_name;//昵称
        private RatingBar rb_rating;
        private TextView tv_vip;
        private TextView tv_group_name;
        private TextView tv_content;
        private TextView tv_time;

        public ViewHolder(View convertView) {
            iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
            tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
            tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        }


        /**
         * Returns the holder stored in the view's tag, creating and storing one on first use. The
         * tag must be a ViewHolder or null, or the cast throws ClassCastException.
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
