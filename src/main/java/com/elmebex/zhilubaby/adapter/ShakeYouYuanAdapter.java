/*
 * Renders a list of UserSimpleInfo rows showing avatar, nickname, sex icon with a matching name
 * colour, and a group badge. The list given to the constructor is the one read by getCount,
 * getItem and getView; a null list becomes empty. getView recycles row views through a ViewHolder
 * kept in the root view's tag and then sets every field from the item at that position.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserSimpleInfo;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：摇一摇优选的Adapter
 */
public class ShakeYouYuanAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserSimpleInfo> userSimpleInfos;

    public ShakeYouYuanAdapter(Context context,List<UserSimpleInfo> userSimpleInfos) {
        this.mContext = context;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (userSimpleInfos == null) {
            this.userSimpleInfos = new ArrayList<UserSimpleInfo>();
        }else{
            this.userSimpleInfos = userSimpleInfos;
        }
    }

    @Override
    public int getCount() {
        return userSimpleInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userSimpleInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is inflated without a parent and only when no recycled view is
            // offered.
            convertView = View.inflate(mContext, R.layout.item_adaper_youyuan, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);

        // The item itself is stored as the tag of the name view, not the root, so it does not
        // collide with the ViewHolder kept in the root view's tag.
        UserSimpleInfo userSimpleInfo = userSimpleInfos.get(position);
        //---------------------------设置值-------------
        holder.tv_name.setTag(userSimpleInfo);
        // An empty headPic falls back to the default avatar, set explicitly so a recycled view
        // doesn't keep the previous row's picture.
        if (StringUtil.isEmpty(userSimpleInfo.getHeadPic())) {
            // 头像
            holder.iv_head.setImageResource(R.drawable.default_useravatar);

        } else {
            // headPic may hold several URLs separated by ';' and only the first is loaded, e.g.
            // "a.jpg;b.jpg" loads "a.jpg".
            ImageLoader.getInstance().displayImage(userSimpleInfo.getHeadPic().split(";")[0],holder.iv_head);
        }
        // A null nickname shows a fixed anonymous-user label.
        if (userSimpleInfo.getNickName() != null) {
            holder.tv_name.setText(userSimpleInfo.getNickName());
        } else {
            holder.tv_name.setText("匿名用户");
        }
        if (userSimpleInfo.getSex() != null) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            int sex = userSimpleInfo.getSex();
            // Sex 0 gets blue name text and the male icon; any other non-null value falls to the
            // default branch and gets pink text and the female icon.
            switch (sex) {
                case 0: // 男
                    holder.tv_name.setTextColor(Color.parseColor("#008BE8"));
                    holder.iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                default: // 女
                    holder.tv_name.setTextColor(Color.parseColor("#FF3398"));
                    holder.iv_sex.setImageResource(R.drawable.ic_female);
            }
        } else {
            // A null sex hides the icon entirely.
            holder.iv_sex.setVisibility(View.GONE);
        }
        // Badge text, text colour and background all come from ParseGroupId keyed on the same
        // groupsNo.
        holder.tv_group.setText(ParseGroupId.parserGroupName(userSimpleInfo.getGroupsNo()));
        holder.tv_group.setTextColor(ParseGroupId.parserTextColor(userSimpleInfo.getGroupsNo()));
        holder.tv_group.setBackgroundResource(ParseGroupId.parserBgResource(userSimpleInfo.getGroupsNo()));
        return convertView;
    }

    static class ViewHolder {
        private CircleImageView iv_head;
        private ImageView iv_sex;
        private TextView tv_name;
        private TextView tv_group;

        private TextView tv_distance;
        private RatingBar rb_rating;

        public ViewHolder(View convertView) {
            tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            tv_group = (TextView)convertView.findViewById(R.id.tv_group);
            tv_distance = (TextView)convertView.findViewById(R.id.tv_distance);
            rb_rating = (RatingBar)convertView.findViewById(R.id.rb_rating);
            iv_head = (CircleImageView)convertView.findViewById(R.id.iv_head);
            iv_sex = (ImageView)convertView.findViewById(R.id.iv_sex);
        }

        public static ViewHolder getHolder(View convertView) {
            // The first call for a view builds the holder and stores it in the tag; later calls
            // reuse it.
            ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

}
