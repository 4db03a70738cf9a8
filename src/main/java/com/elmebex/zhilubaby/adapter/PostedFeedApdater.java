/*
 * Binds EnterpriseFeedbackEntity records to list rows showing a company logo, an industry mark,
 * the company name, the job title and a star rating. setmEFList swaps in a new list for the same
 * adapter. Rows are recycled through a ViewHolder kept in each row's tag. showPopupWindow lazily
 * builds a small animated popup anchored to a view, and its three entries send clicks to this
 * adapter's onClick.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.EnterpriseFeedbackEntity;
import com.elmebex.zhilubaby.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostedFeedApdater extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "PostedFeedApdater";
    private Context mContext;
    private View mPopupView;
    private PopupWindow mPopupWindow;
    /**
     * Can be null, in which case getCount returns 0 and getItem returns null.
     */
    private ArrayList<EnterpriseFeedbackEntity> mEFList;
    private AnimationSet mPopupAnimSet;
    private List<DataBase> dataBases;

    public PostedFeedApdater(Context context, ArrayList<EnterpriseFeedbackEntity> entities) {
        this.mContext = context;
        this.mEFList = entities;
    }

    /**
     * Only swaps the reference; the list redraws after notifyDataSetChanged is called, as
     * BaseAdapter requires.
     */
    public void setmEFList(ArrayList<EnterpriseFeedbackEntity> entities) {
        this.mEFList = entities;
    }

    @Override
    public int getCount() {
        return mEFList != null ? mEFList.size() : 0;
    }

    @Override
    public EnterpriseFeedbackEntity getItem(int position) {
        return mEFList != null ? mEFList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EnterpriseFeedbackEntity feedbackEntity = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_posted_feed, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        String companyHeadPic = feedbackEntity.getHeadPic();
        // headPic may hold several URLs separated by ';', and only the first is loaded: "x;y"
        // shows "x". The else branch also clears any logo left from the row's earlier use.
        if (!StringUtils.isEmpty(companyHeadPic)) {
            ImageLoader.getInstance().displayImage(companyHeadPic.split(";")[0], holder.iv_postedfeed_logo);
        } else {
            holder.iv_postedfeed_logo.setImageResource(R.drawable.company_default_avatar);
        }

        if (feedbackEntity.getIndustryId() != null) {
            holder.iv_postedfeed_industry_mark.setVisibility(View.VISIBLE);
            // Looks up a drawable named "i_" plus the parent industry id, so parent id 12 gives
            // "i_12". The check above tests industryId, but the name uses industryParentId.
            int resId = mContext.getResources().getIdentifier("i_" + feedbackEntity.getIndustryParentId(), "drawable", mContext.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the mark is hidden
            // instead of showing a broken image.
            if (resId == 0) {
                holder.iv_postedfeed_industry_mark.setVisibility(View.GONE);
            } else {
                holder.iv_postedfeed_industry_mark.setVisibility(View.VISIBLE);
                holder.iv_postedfeed_industry_mark.setImageResource(resId);
            }
        } else {
            holder.iv_postedfeed_industry_mark.setVisibility(View.GONE);
        }

        String name = feedbackEntity.getCompanyName();
        // Both texts fall back to a fixed placeholder when the entity field is null.
        holder.iv_postedfeed_name.setText(name == null ? "公司名称未知" : name);
        String positionName = feedbackEntity.getJobTitle();
        holder.posted_position.setText(positionName == null ? "公司名称未知" : positionName);

        Integer level = feedbackEntity.getStarLevel();
        // A missing star level shows as 3 stars.
        holder.ratingbar.setRating(level == null ? 3 : level);
        return convertView;
    }

    static class ViewHolder {
        private ImageView iv_postedfeed_logo;
        private ImageView iv_postedfeed_industry_mark;
        private ImageView iv_postedfeed_vip;
        private TextView posted_position;
        private TextView iv_postedfeed_name;
        private RatingBar ratingbar;

        public ViewHolder(View convertView) {
            iv_postedfeed_logo = (ImageView) convertView.findViewById(R.id.iv_postedfeed_logo);
            iv_postedfeed_industry_mark = (ImageView) convertView.findViewById(R.id.iv_postedfeed_industry_mark);
            iv_postedfeed_vip = (ImageView) convertView.findViewById(R.id.iv_postedfeed_vip);
            posted_position = (TextView) convertView.findViewById(R.id.posted_position);
            iv_postedfeed_name = (TextView) convertView.findViewById(R.id.iv_postedfeed_name);
            ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar_postedfeed);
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

    /**
     * The window, its view and the animation are built only on the first call; later calls reuse
     * them.
     */
    protected void showPopupWindow(View view) {
        if (mPopupWindow == null) {
            // 加载popupWindow的布局文件
            mPopupView = View.inflate(mContext, R.layout.layer_pop_box, null);

            // The last argument makes the popup focusable. The transparent background drawable
            // below lets a touch outside the window dismiss it.
            mPopupWindow = new PopupWindow(mPopupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            // 给popupWindow设置一个透明的背景
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());

            TextView tv_tweet = (TextView) mPopupView.findViewById(R.id.tv_tweet);
            TextView tv_top = (TextView) mPopupView.findViewById(R.id.tv_top);
            TextView tv_comment = (TextView) mPopupView.findViewById(R.id.tv_comment);

            // All three entries share this adapter as their listener.
            tv_tweet.setOnClickListener(this);
            tv_top.setOnClickListener(this);
            tv_comment.setOnClickListener(this);

            // 透明渐变动画
            AlphaAnimation animAlpha = new AlphaAnimation(0, 1);
            animAlpha.setDuration(500);
            // xy方向上的缩放动画
            ScaleAnimation animScale = new ScaleAnimation(0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animScale.setDuration(500);

            mPopupAnimSet = new AnimationSet(true);
            mPopupAnimSet.addAnimation(animAlpha);
            mPopupAnimSet.addAnimation(animScale);
        }

        // The animation is restarted on every show, so a reused popup animates each time it opens.
        mPopupView.startAnimation(mPopupAnimSet);
        // The window's top-left is placed 366 px left of and 43 px above the anchor's bottom-left
        // corner.
        mPopupWindow.showAsDropDown(view, -366, -43);
    }

    @Override
    public void onClick(View v) {

    }
}
