/*
 * Shows a list of feedback entries, each pairing a company and a job with a user, and lets the
 * user act on a company through a popup. getView fills each row from an EnterpriseFeedbackEntity,
 * substitutes placeholder text or default images for null fields, and maps the feedback code to a
 * status image. Tapping a row's comment icon calls showPopupWindow, which builds a fresh popup and
 * stores its three text views in fields; the tap handler then writes counts into those fields, so
 * they are only valid after showPopupWindow has run. Two popup buttons post to the server through
 * topSubmit, which broadcasts the result on the default EventBus, and the third opens the comment
 * screen.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Company_backComment;
import com.elmebex.zhilubaby.bean.EnterpriseFeedbackEntity;
import com.elmebex.zhilubaby.bean.JobEventBus;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration5;
import com.elmebex.zhilubaby.ui.activity.EnterpriseFeedback_CommentActivity;
import com.elmebex.zhilubaby.util.IndustryLogoUtil;
import com.elmebex.zhilubaby.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseFeedbackApdater extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<EnterpriseFeedbackEntity> mEFList;
    /**
     * getView reads this on each bind to show or hide the row checkboxes, so changing it needs a
     * refresh such as notifyDataSetChanged before it takes effect.
     */
    public boolean duoxuan = false;

    /**
     * Replaces the list without notifying the view; the caller must call notifyDataSetChanged. A
     * null list is allowed and yields zero rows.
     */
    public void setmEFList(List<EnterpriseFeedbackEntity> mEFList) {
        this.mEFList = mEFList;
    }

    public EnterpriseFeedbackApdater(Context mContext, List<EnterpriseFeedbackEntity> mEFList) {
        this.mContext = mContext;
        this.mEFList = mEFList;
    }

    @Override
    public int getCount() {
        return mEFList != null ? mEFList.size() : 0;
    }

    @Override
    public EnterpriseFeedbackEntity getItem(int position) {
        // Returns null only when the list is null, and in that case getCount is 0, so getView is
        // not asked for rows.
        return mEFList != null ? mEFList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entity is used without a null check; this relies on getCount returning 0 whenever
        // the list is null.
        final EnterpriseFeedbackEntity feedbackEntity = getItem(position);
        View view = convertView;
        if (view == null) {
            view = View.inflate(mContext, R.layout.list_item_enterprise_feedback, null);
        }
        final ViewHolder holder = ViewHolder.getHolder(view);

        final ImageLoader imageLoader = ImageLoader.getInstance();
        String companyHeadPic = feedbackEntity.getCompanyHeadPic();
        if (companyHeadPic != null) {
            // String.split drops trailing empty pieces, so a value made only of semicolons, such
            // as ";;", gives length 0 and falls back to the default logo.
            String[] split = companyHeadPic.split(";");
            if (split.length > 0) {
                imageLoader.displayImage(split[0], holder.iv_enterprise_logo, ImageLoaderConfiguration5.getDisplayImageOptions(mContext));
            } else {
                imageLoader.displayImage("drawable://" + R.drawable.company_default_avatar, holder.iv_enterprise_logo, ImageLoaderConfiguration5.getDisplayImageOptions(mContext));
            }
        } else {
            imageLoader.displayImage("drawable://" + R.drawable.company_default_avatar, holder.iv_enterprise_logo, ImageLoaderConfiguration5.getDisplayImageOptions(mContext));
        }
        String industryName = feedbackEntity.getIndustryName();
        if (industryName != null) {
            int i = IndustryLogoUtil.findIndustryLogoByIndustryName(industryName);
            // -1 means no logo matched the industry name. INVISIBLE hides the mark but keeps its
            // space, so the row layout does not shift.
            if (i != -1) {
                holder.iv_enterprise_industry_mark.setVisibility(View.VISIBLE);
                holder.iv_enterprise_industry_mark.setImageResource(i);
            }else{
                holder.iv_enterprise_industry_mark.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.iv_enterprise_industry_mark.setVisibility(View.INVISIBLE);
        }
        String companyName = feedbackEntity.getCompanyName();
        holder.iv_enterprise_name.setText(companyName == null ? "公司名称未知" : companyName);
        Integer isVip = feedbackEntity.getIsVip();
        if (isVip != null) {
            // Only the value 1 shows the VIP mark; 0, any other number and null all hide it.
            holder.iv_is_vip.setVisibility(isVip == 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.iv_is_vip.setVisibility(View.INVISIBLE);
        }
        String companySize = feedbackEntity.getCompanySize();
        holder.iv_enterprise_scale.setText(companySize == null ? "公司人数未知" : companySize);
        Integer starLevel = feedbackEntity.getStarLevel();
        // A missing star level shows 3 stars rather than 0.
        holder.ratingbar.setRating(starLevel == null ? 3 : starLevel);
        String regionName = feedbackEntity.getRegionName();
        holder.tv_location.setText(regionName == null ? "招聘地点未知" : regionName);
        String jobTitle = feedbackEntity.getJobTitle();
        holder.tv_position_name.setText(jobTitle == null ? "职位名称未知" : jobTitle);
        String headPic = feedbackEntity.getHeadPic();
        String[] headSplit = headPic != null ? headPic.split(";") : new String[0];
        if (headSplit.length == 0 && companyHeadPic != null) {
            // With no user picture, the first piece of the company picture is used, or null.
            headSplit = companyHeadPic.split(";");
        }
        imageLoader.displayImage(headSplit.length > 0 ? headSplit[0] : null, holder.iv_user_head_portrait, ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
        Integer sex = feedbackEntity.getSex();
        if (sex != null) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            // 0 shows the male icon and any other value the female one; only null hides the icon.
            holder.iv_sex.setImageResource(sex == 0 ? R.drawable.ic_male : R.drawable.ic_female);
        } else {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        }
        String nickName = feedbackEntity.getNickName();
        holder.tv_username.setText(nickName == null ? "昵称未知" : nickName);
        // The distance view is hidden on every row.
        holder.tv_distance.setVisibility(View.INVISIBLE);
        Integer closelyNum = feedbackEntity.getCloselyNum();
        // For example, a closelyNum of 12 shows "12人关注".
        holder.tv_attention_number.setText(closelyNum == null ? "关注数未知" : closelyNum + "人关注");



        if (duoxuan) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // The old listener is removed before setChecked; otherwise restoring a recycled checkbox
        // would fire the previous row's listener and change another entity's selection.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(feedbackEntity.isSelected());
        // The new listener captures this row's entity, so ticking the box writes straight into the
        // data list and survives scrolling.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                feedbackEntity.setSelected(isChecked);
            }
        });


        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must run first, because it creates the popup and assigns tv_top, tv_comment
                // and tv_tweet, which the lines below fill.
                showPopupWindow(holder.iv_enterprise_logo, feedbackEntity);
                // Each count is formatted through a string resource, and a null count shows a
                // plain "0".
                if (feedbackEntity.getTopNum() != null)
                    tv_top.setText(String.format(mContext.getResources().getString(R.string.text_top_number), feedbackEntity.getTopNum()));
                else
                    tv_top.setText(String.valueOf(0));

                if (feedbackEntity.getCommentNum() != null)
                    tv_comment.setText(String.format(mContext.getResources().getString(R.string.text_comment_number), feedbackEntity.getCommentNum()));
                else
                    tv_comment.setText(String.valueOf(0));

                if (feedbackEntity.getCloselyNum() != null)
                    tv_tweet.setText(String.format(mContext.getResources().getString(R.string.text_closely_num), feedbackEntity.getCloselyNum()));
                else
                    tv_tweet.setText(String.valueOf(0));
            }
        });

        Integer feedbackCode = feedbackEntity.getFeedbackCode();
        if(feedbackCode != null){
            // 101701, 101704 and 101706 fall through to one shared image. An unmatched code or a
            // null code clears the image, so a recycled row never keeps the previous status.
            switch (feedbackCode){
                case 101701:

                case 101704:// 暂不合适

                case 101706:

                    holder.iv_feed_back_status.setImageResource(R.drawable.enterprise_feedback_temporarily_not_appropriate);
                    break;
                case 101702:
                    holder.iv_feed_back_status.setImageResource(R.drawable.enterprise_feedback_stockpiled);
                    break;
                case 101703://邀请面试
                    holder.iv_feed_back_status.setImageResource(R.drawable.enterprise_feedback_interview_invitation);
                    break;
                case 101705:// 直接录用
                    holder.iv_feed_back_status.setImageResource(R.drawable.enterprise_feedback_directly_employed);
                    break;
                default:
                    holder.iv_feed_back_status.setImageDrawable(null);
                    break;
            }
        } else {
            holder.iv_feed_back_status.setImageDrawable(null);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }
    /**
     * Popup state is shared by the whole adapter and overwritten by each showPopupWindow call, so
     * these fields always refer to the most recently opened popup.
     */
    private AnimationSet mPopupAnimSet;
    private PopupWindow mPopupWindow;
    private View mPopupView;
    private TextView tv_tweet;
    private TextView tv_top;
    private TextView tv_comment;

    protected void showPopupWindow(View view,final EnterpriseFeedbackEntity entity) {
        // A new view and window are built on every call instead of reusing the previous popup.
        mPopupView = View.inflate(mContext, R.layout.layer_pop_box, null);
        mPopupWindow = new PopupWindow(mPopupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because a PopupWindow on older Android versions only closes
        // on an outside touch or Back when it has a background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        tv_tweet = (TextView) mPopupView.findViewById(R.id.tv_tweet);
        tv_top = (TextView) mPopupView.findViewById(R.id.tv_top);
        tv_comment = (TextView) mPopupView.findViewById(R.id.tv_comment);
        tv_tweet.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        AlphaAnimation animAlpha = new AlphaAnimation(0f, 1f);
        animAlpha.setDuration(500);
        // Scales from 0 to full size, pivoting on the left edge and vertical centre, so the popup
        // grows rightward while it fades in over 500 ms. AnimationSet(true) makes both animations
        // share one interpolator.
        ScaleAnimation animScale = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animScale.setDuration(500);
        mPopupAnimSet = new AnimationSet(true);
        mPopupAnimSet.addAnimation(animAlpha);
        mPopupAnimSet.addAnimation(animScale);
        // Closes the popup, then submits a request with msgType 1 for this row's company code.
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Company_backComment userRecordComment = new Company_backComment();
                userRecordComment.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
                userRecordComment.setMsgType(1);
                userRecordComment.setCompanyCode(entity.getCompanyCode());
                topSubmit(userRecordComment);
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Opens the comment screen for this entity, then closes the popup.
              EnterpriseFeedback_CommentActivity.actionStart(mContext,entity);
                mPopupWindow.dismiss();
            }
        });
        tv_tweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user type of 0 only shows a toast and leaves the popup open. Any other type
                // closes it and submits msgType 3.
                if(MyApp.getUserType()==0){
                    ToastUtil.showToast(mContext,"请创建简历或企业档案");
                }else {
                    mPopupWindow.dismiss();
                    Company_backComment userRecordComment = new Company_backComment();
                    userRecordComment.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
                    userRecordComment.setMsgType(3);
                    userRecordComment.setCompanyCode(entity.getCompanyCode());
                    topSubmit(userRecordComment);
                }
            }
        });
        mPopupView.startAnimation(mPopupAnimSet);
        // Anchored below the row's company logo and offset 150 px right and 35 px down.
        mPopupWindow.showAsDropDown(view, 150, 35);
    }

    // 提交点赞或关注
    public void topSubmit(Company_backComment userRecordComment) {
        // Only the company code and msgType are read from the bean; the phoneNo parameter comes
        // from MyApp.getUserPhone(), not from the phone number set on the bean.
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("companyCode", String.valueOf(userRecordComment.getCompanyCode()));
        paramters.put("phoneNo", String.valueOf(MyApp.getUserPhone()));
        paramters.put("msgType", String.valueOf(userRecordComment.getMsgType()));
        // The response is parsed into a Status through the TypeToken's type.
        httpUtil.sendRequest(RequestMethod.POST, "http://api.service.example/webapp/record/company/recordCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }
                .getType()) {

            @Override
            public void onSuccess(Status data) {
                // A null Status is ignored silently. Otherwise it is wrapped in a JobEventBus with
                // type 4 and posted for subscribers on the default bus.
                if (data != null) {
                    JobEventBus jobEventBus = new JobEventBus();
                    jobEventBus.status = data;
                    jobEventBus.type = 4;
                    EventBus.getDefault().post(jobEventBus);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure, the error description is shown to the user as a toast.
                ToastUtil.showToast(mContext, errorDesc);
            }
        });
    }

    /**
     * Caches each row's child views, stored as the row's tag by getHolder, so findViewById runs
     * once per inflated row.
     */
    static class ViewHolder {
        private ImageView iv_enterprise_logo;
        private ImageView iv_enterprise_industry_mark;
        private ImageView iv_is_vip;
        private TextView iv_enterprise_name;
        private TextView iv_enterprise_scale;
        private RatingBar ratingbar;
        private TextView tv_location;
        private TextView tv_position_name;
        private CircleImageView iv_user_head_portrait;
        private ImageView iv_sex;
        private TextView tv_username;
        private TextView tv_distance;
        private TextView tv_attention_number;
        private ImageView iv_comment;
        private ImageView iv_feed_back_status;
        private CheckBox checkbox;


        public ViewHolder(View convertView) {
            iv_enterprise_logo = (ImageView) convertView.findViewById(R.id.iv_enterprise_logo);
            iv_enterprise_industry_mark = (ImageView) convertView.findViewById(R.id.iv_enterprise_industry_mark);
            iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            iv_user_head_portrait = (CircleImageView) convertView.findViewById(R.id.iv_user_head_portrait);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
           iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
            iv_feed_back_status = (ImageView) convertView.findViewById(R.id.iv_feed_back_status);
            iv_enterprise_name = (TextView) convertView.findViewById(R.id.iv_enterprise_name);
            iv_enterprise_scale = (TextView) convertView.findViewById(R.id.iv_enterprise_scale);
            tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            tv_position_name = (TextView) convertView.findViewById(R.id.tv_position_name);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_attention_number = (TextView) convertView.findViewById(R.id.tv_attention_number);
            ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_enterprise_feedback);
        }

        /**
         * The first call on a freshly inflated row builds and stores the holder, and later binds
         * of that recycled row reuse it.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
