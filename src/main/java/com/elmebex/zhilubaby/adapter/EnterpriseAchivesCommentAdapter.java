/*
 * Binds a list of company record comments to list rows, one inflated comment layout per item. The
 * constructor and update() both replace a null list with an empty one, so getCount and getItem
 * never see null; update() then calls notifyDataSetChanged to redraw. getView reuses a recycled
 * row when it is given one and gets the row's cached views through ViewHolder.getHolder. It then
 * sets every widget on each call, with a fallback for each null field, so nothing from a
 * previously bound item stays in a recycled row.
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
import com.elmebex.zhilubaby.bean.CompanyRecordCommentModel;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAchivesCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<CompanyRecordCommentModel> companyRecordCommentModels;
    private LayoutInflater inflater;

    public EnterpriseAchivesCommentAdapter(Context mContext, List<CompanyRecordCommentModel> companyRecordCommentModels) {
        this.mContext = mContext;
        // The caller's list is kept by reference, not copied, so later changes to it show up after
        // the next notifyDataSetChanged.
        this.companyRecordCommentModels = companyRecordCommentModels == null ? new ArrayList<CompanyRecordCommentModel>() : companyRecordCommentModels;
        inflater = LayoutInflater.from(mContext);
    }


    public void update(List<CompanyRecordCommentModel> companyRecordCommentModels) {
        this.companyRecordCommentModels = companyRecordCommentModels == null ? new ArrayList<CompanyRecordCommentModel>() : companyRecordCommentModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companyRecordCommentModels.size();
    }

    @Override
    public Object getItem(int position) {
        return companyRecordCommentModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; this only happens for a new row, because recycled rows
            // arrive as a non-null convertView.
            convertView = inflater.inflate(R.layout.item_adaper_comment, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        CompanyRecordCommentModel companyRecordCommentModel = companyRecordCommentModels.get(position);
        // The nickname view carries the bound model as its tag. It is replaced on every bind, so
        // it always matches the row's current position.
        viewHolder.tv_nick_name.setTag(companyRecordCommentModel);
        if (!StringUtil.isEmpty(companyRecordCommentModel.getHeadPic())) {
            String headpics = companyRecordCommentModel.getHeadPic();
            // The picture field is split with StringUtil.splitSemicolon, and only the first
            // element is loaded into the avatar.
            List<String> headPic = StringUtil.splitSemicolon(headpics);
            ImageLoader.getInstance().displayImage(headPic.get(0), viewHolder.iv_head_pic);
        } else {
            viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }
        if (companyRecordCommentModel.getSex() != null) {
            int sex = companyRecordCommentModel.getSex();
            // default sits directly above case 0 and falls through to it, so any value other than
            // 1 shows the male icon; for example, sex 2 gives ic_male.
            switch (sex) {
                default:
                case 0:
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                case 1:
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
                    break;
            }
        } else {
            viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
        }
        if (companyRecordCommentModel.getNickName() != null) {
            viewHolder.tv_nick_name.setText(companyRecordCommentModel.getNickName());
        } else {
            viewHolder.tv_nick_name.setText("未知用户");
        }
        if (companyRecordCommentModel.getContent() != null) {
            viewHolder.tv_content.setText(companyRecordCommentModel.getContent());
        } else {
            viewHolder.tv_content.setText("");
        }
        if (companyRecordCommentModel.getStarLevel() != null) {
            // intValue makes the bar receive a whole number.
            viewHolder.rb_rating.setRating(companyRecordCommentModel.getStarLevel().intValue());
        } else {
            viewHolder.rb_rating.setRating(0);
        }
        // The rating bar is hidden for every row, whatever rating was just set.
        viewHolder.rb_rating.setVisibility(View.GONE);
        // A null creation time hides the time view instead of leaving stale text from a recycled
        // row.
        if (companyRecordCommentModel.getCreateTime() != null) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(MyTime.getCommentTime(companyRecordCommentModel.getCreateTime()));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }
        // The label's text, colour and background are all derived from the same groupsNo through
        // ParseGroupId. setTextSize(float) takes scaled pixels, so the size is 10sp.
        viewHolder.tv_group_name.setText(ParseGroupId.parserGroupName(companyRecordCommentModel.getGroupsNo()));
        viewHolder.tv_group_name.setTextColor(ParseGroupId.parserTextColor(companyRecordCommentModel.getGroupsNo()));
        viewHolder.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(companyRecordCommentModel.getGroupsNo()));
        viewHolder.tv_group_name.setTextSize(10);

        if (companyRecordCommentModel.getIsVip() != null) {
            int isVip = companyRecordCommentModel.getIsVip();
            // Only 0 hides the badge and any other value shows it; null is handled like 0. The
            // background is reset even when hidden, so a recycled row never keeps the blue shape.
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
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    static class ViewHolder {
        private ImageView iv_head_pic;

        private ImageView iv_sex;
        private TextView tv_nick_name;
        private RatingBar rb_rating;
        private TextView tv_group_name;
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_vip;

        public ViewHolder(View convertView) {
            iv_head_pic = (ImageView) convertView.findViewById(R.id.iv_head_pic);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
            tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
        }

        /**
         * The holder is stored as the row root's own tag, which is separate from the model tag set
         * on the nickname child view. The first call on a new row builds the holder, and later
         * calls return the same instance.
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
