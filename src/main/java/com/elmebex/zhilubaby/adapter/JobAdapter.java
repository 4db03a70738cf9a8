/*
 * Binds a list of job postings to rows of a list view and drives each row's share, like and
 * comment actions. getView recycles row views through a ViewHolder cached in the view tag and
 * resets every field on each call, so a reused row never keeps data from an earlier posting. One
 * popup window, built once in the constructor, is shared by all rows: opening it from a row
 * refreshes its counters and rebinds its buttons to that row's posting. Liking posts to the server
 * through topSubmit, which on success adjusts the matching posting's like count in the current
 * list and redraws. Row clicks go to an optional OnJobItemClickListener.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.elmebex.zhilubaby.bean.NoticeMsg;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.ChooseContactActivity1;
import com.elmebex.zhilubaby.ui.activity.JobCommentActivity;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobAdapter extends BaseAdapter {

    private static final String TAG = JobAdapter.class.getSimpleName();
    /**
     * Formats kilometre distances with two decimals and at least one integer digit, so 0.5 prints
     * as "0.50" and 12.345 as "12.35"; it is static, so every adapter instance shares it.
     */
    private static DecimalFormat fnum = new DecimalFormat("##0.00");
    /**
     * Never null after construction or update, so getCount and getView can use it without checks;
     * the list passed in is held by reference, not copied.
     */
    private List<JobListModel> jobLists;
    private Context mContext;
    private LayoutInflater inflater;
    private OnJobItemClickListener onJobItemClickListener;
    /**
     * A single popup shared by every row; its text views below are rewritten each time a row opens
     * it.
     */
    private PopupWindow popupWindow;
    private TextView tv_tweet, tv_top, tv_comment;

    /**
     * A null list becomes an empty one, so an adapter created before data arrives shows zero rows
     * instead of failing in getCount.
     */
    public JobAdapter(Context mContext, List<JobListModel> jobLists) {
        this.mContext = mContext;
        this.jobLists = jobLists == null ? new ArrayList<JobListModel>() : jobLists;
        this.inflater = LayoutInflater.from(mContext);
        initLayerBox();
    }

    /**
     * 转发/点赞/评论操作框
     */
    private void initLayerBox() {
        // Inflated once with no parent, since the view belongs to the popup and not to the list.
        View mPopView = inflater.inflate(R.layout.layer_pop_box, null);
        tv_tweet = (TextView) mPopView.findViewById(R.id.tv_tweet);
        tv_top = (TextView) mPopView.findViewById(R.id.tv_top);
        tv_comment = (TextView) mPopView.findViewById(R.id.tv_comment);


        // Start every counter at zero; real values are filled in only when a row opens the popup.
        tv_tweet.setText(String.format(mContext.getResources().getString(R.string
                .text_tweet_number), 0));
        tv_top.setText(String.format(mContext.getResources().getString(R.string
                .text_top_number), 0));
        tv_comment.setText(String.format(mContext.getResources().getString(R.string
                .text_comment_number), 0));

        popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.layer_anim_style);
        // Focus plus outside-touchable with a background drawable set lets a touch outside the
        // popup or the back key dismiss it; the transparent drawable adds no visible frame.
        popupWindow.setFocusable(true);//设置popwindow可让取焦点
        popupWindow.setOutsideTouchable(true);//设置点击其他区域可以让popwindow消失。
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Swaps in the new list reference (null becomes empty) and asks the list view to redraw all
     * visible rows.
     */
    public void update(List<JobListModel> jobLists) {
        this.jobLists = jobLists == null ? new ArrayList<JobListModel>() : jobLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from List.get, so callers must stay within getCount.
        return jobLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a brand-new row is inflated; a recycled row keeps its views, and getHolder returns
        // the holder already stored in its tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_adapter_job, null);
        }
        final ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        // 职位信息
        final JobListModel jobListModel = jobLists.get(position);
        // 设置共公司头像
        viewHolder.iv_company_headpic.setImageResource(R.drawable.occupy_rectangle);
        viewHolder.iv_company_headpic.setTag(jobListModel);
        if (!StringUtil.isEmpty(jobListModel.getCompanyHeadPic())) {
            // Picture fields may hold several paths separated by semicolons; only the first is
            // shown, so "a.jpg;b.jpg" loads "a.jpg".
            String s = jobListModel.getCompanyHeadPic().split(";")[0];
            ImgLoadUtils.setImage(viewHolder.iv_company_headpic, s,
                    R.drawable.occupy_rectangle, R.drawable.occupy_rectangle);
        } else {
            viewHolder.iv_company_headpic.setImageResource(R.drawable.occupy_rectangle);
        }
        // A missing rating is shown as zero stars rather than leaving the value from a recycled
        // row.
        if (jobListModel.getStarLevel() != null) {
            viewHolder.rb_start_level.setRating(jobListModel.getStarLevel());
        } else {
            viewHolder.rb_start_level.setRating(0.0f);
        }
        if (!StringUtil.isEmpty(jobListModel.getJobTitle())) {
            viewHolder.tv_position_name.setText(jobListModel.getJobTitle());
        } else {
            viewHolder.tv_position_name.setText("");
        }
        if (!StringUtil.isEmpty(jobListModel.getSalary())) {
            // The unit suffix is appended to the raw salary text, so "8000" displays as "8000/月".
            viewHolder.tv_salary.setText(jobListModel.getSalary() + "/月");
        } else {
            viewHolder.tv_salary.setText("");
        }
        if (!StringUtil.isEmpty(jobListModel.getCompanyName())) {
            viewHolder.tv_company_name.setText(jobListModel.getCompanyName());
        } else {
            viewHolder.tv_company_name.setText("");
        }
        if (!StringUtil.isEmpty(jobListModel.getRegionName())) {
            viewHolder.tv_region_name.setText(jobListModel.getRegionName());
        } else {
            viewHolder.tv_region_name.setText("");
        }
        if (!StringUtil.isEmpty(jobListModel.getExperience())) {
            viewHolder.tv_experience.setText(jobListModel.getExperience());
        } else {
            viewHolder.tv_experience.setText("");
        }
        if (!StringUtil.isEmpty(jobListModel.getHeadPic())) {
            ImageLoader.getInstance().displayImage(jobListModel.getHeadPic().split(";")[0],
                    viewHolder.iv_head_pic);
        } else {
            viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }
        // Only null falls back to the anonymous label; an empty nickname is shown as empty text.
        if (jobListModel.getNickName() != null) {
            viewHolder.tv_nick_name.setText(jobListModel.getNickName());
        } else {
            viewHolder.tv_nick_name.setText("匿名用户");
        }
        // 判断性别
        if (jobListModel.getSex() != null) {
            viewHolder.iv_sex.setVisibility(View.VISIBLE);
            int sex = jobListModel.getSex();
            // Codes 0 and 1 pick the two icons; any other value hides the icon, as a null sex
            // does.
            switch (sex) {
                case 0:// 男
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                case 1:// 女
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
                    break;
                default:
                    viewHolder.iv_sex.setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.iv_sex.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(jobListModel.getEdge())) {
            viewHolder.tv_edage.setVisibility(View.VISIBLE);
            // As with pictures, only the first semicolon-separated entry is shown.
            viewHolder.tv_edage.setText(jobListModel.getEdge().split(";")[0]);
        } else {
            viewHolder.tv_edage.setVisibility(View.GONE);
        }
        // 行业标签
        if (jobListModel.getIndustryId() != null) {
            viewHolder.iv_label.setVisibility(View.VISIBLE);
            // getIdentifier returns 0 when no drawable named "i_" plus the parent industry id
            // exists, in which case the label is hidden instead of showing a wrong image.
            int id = mContext.getResources().getIdentifier("i_" + jobListModel.getIndustryParentId(), "drawable", mContext.getPackageName());
            if (id == 0) {
                viewHolder.iv_label.setVisibility(View.GONE);
            } else {
                viewHolder.iv_label.setVisibility(View.VISIBLE);
                viewHolder.iv_label.setImageResource(id);
            }

        } else {
            viewHolder.iv_label.setVisibility(View.GONE);
        }
        // 关注人数
        if (jobListModel.getCloselyNum() != null) {
            // A null follower count is shown as 0 through the same format string.
            viewHolder.tv_close_num.setText(String.format(mContext.getResources().getString(R
                    .string.text_focus), jobListModel.getCloselyNum()));
        } else {
            // 没有人关注
            viewHolder.tv_close_num.setText(String.format(mContext.getResources().getString(R
                    .string.text_focus), 0));
        }
        // 距离
        if (jobListModel.getLatitude() != null && jobListModel.getLongitude() != null) {
            // Zero latitude or longitude is treated as unknown and shows a label instead of a
            // distance; null coordinates hide the field with INVISIBLE, which still keeps its
            // space in the layout.
            if (jobListModel.getLatitude() != 0.0 && jobListModel.getLongitude() != 0.0) {
                LatLng sourceLatLng = new LatLng(jobListModel.getLatitude(), jobListModel
                        .getLongitude());
                MyPointMsg myPointMsg = DemoApplication.getInstance().getPointMsg();
                // The other end is the user's position held by the application object.
                LatLng endLatLng = new LatLng(myPointMsg.getLatitude(), myPointMsg.getLongitude());
                double v = DistanceUtil.getDistance(sourceLatLng, endLatLng);
                viewHolder.tv_distance.setVisibility(View.VISIBLE);
                // DistanceUtil returns metres, so dividing by 1000 gives kilometres: 1534.6 m
                // becomes "距离1.53km".
                viewHolder.tv_distance.setText("距离" + fnum.format(v / 1000) + "km");
            } else {
                viewHolder.tv_distance.setVisibility(View.VISIBLE);
                viewHolder.tv_distance.setText("距离未知");
            }
        } else {
            viewHolder.tv_distance.setVisibility(View.INVISIBLE);
        }
        //转发,评论,点赞
        viewHolder.ll_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Because the popup is shared, its counters are refreshed from this row's posting
                // on every open; null counts show as 0.
                if (jobListModel.getRelayNumber() != null) {
                    tv_tweet.setText(String.format(mContext.getResources()
                            .getString(R.string.text_tweet_number), jobListModel.getRelayNumber
                            ()));
                } else {
                    tv_tweet.setText(String.format(mContext.getResources()
                            .getString(R.string.text_tweet_number), 0));
                }
                if (jobListModel.getTopNum() != null) {
                    tv_top.setText(String.format(mContext.getResources()
                            .getString(R.string.text_top_number), jobListModel.getTopNum()));
                } else {
                    tv_top.setText(String.format(mContext.getResources()
                            .getString(R.string.text_top_number), 0));
                }
                if (jobListModel.getCommentNum() != null) {
                    tv_comment.setText(String.format(mContext.getResources()
                            .getString(R.string.text_comment_number), jobListModel
                            .getCommentNum()));
                } else {
                    tv_comment.setText(String.format(mContext.getResources()
                            .getString(R.string.text_comment_number), 0));
                }
                // 转发
                tv_tweet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is turned into a string by concatenation, so a null code would
                        // be passed as "null".
                        ChooseContactActivity1.start(mContext,"" +
                                jobListModel.getJobsCode());
                        popupWindow.dismiss();
                    }
                });
                // 点赞
                tv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before the request starts, so the result arrives
                        // later through topSubmit's callback.
                        popupWindow.dismiss();
                        topSubmit(jobListModel);
                    }
                });
                // 评论
                tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JobCommentActivity.actionStart(mContext, jobListModel);
                        popupWindow.dismiss();
                    }
                });
                // Anchored below the row's v_view, shifted 200 pixels right and 2 pixels down.
                popupWindow.showAsDropDown(viewHolder.v_view, 200, 2);
            }
        });
        // 发布时间
        if (jobListModel.getPublistTime() != null) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            // Without a publish time the field is removed from the layout with GONE rather than
            // left blank.
            viewHolder.tv_time.setText(MyTime.getLimitDay(jobListModel.getPublistTime()));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }
        // 用户Vip标签
        if (jobListModel.getIsVip() != null) {
            int isvip = jobListModel.getIsVip();
            // An isVip of 0 hides the badge; any other non-null value shows it with the blue
            // background.
            if (isvip == 0) {
                // 不是VIP用户
                viewHolder.tv_vip.setVisibility(View.GONE);
                viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
            } else {
                // VIP 用户
                viewHolder.tv_vip.setVisibility(View.VISIBLE);
                viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
            }
        } else {
            // 普通用户
            viewHolder.tv_vip.setVisibility(View.GONE);
            viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
        }

        // setTextSize with a plain number uses scaled pixels, so the badge text is 10sp.
        viewHolder.tv_vip.setTextSize(10);
        // 职业项点击事件
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setOnJobItemClickListener supplies a listener.
                if (null != onJobItemClickListener) {
                    onJobItemClickListener.jobItemClick(jobListModel);
                }
            }
        });

        return convertView;
    }

    // 点赞
    public void topSubmit(final JobListModel jobListModel1) {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();
        // Identifies the posting by its job code and the user by phone and market number from the
        // app's account state.
        paramters.put("jobCode", String.valueOf(jobListModel1.getJobsCode()));
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
        paramters.put("msgType", String.valueOf(1));

        httpUtil.sendRequest(RequestMethod.POST,
                "http://app.jobboard.example/uba.webapp/jobs/jobCommentInfo", paramters,
                new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {
            @Override
            public void onSuccess(Status status) {
                for (JobListModel job : jobLists) {
                    // Codes are compared as int values because == on two Integer objects compares
                    // references and can fail for equal codes outside the small cached range.
                    if (job.getJobsCode().intValue() == jobListModel1.getJobsCode().intValue()) {
                        int i = 0;
                        // A null like count starts from 0, so a first like makes it 1.
                        if (job.getTopNum() != null) {
                            i = job.getTopNum();
                        }
                        // 0 为点赞，其他为取消赞
                        if (status.getStatus() == 0) {
                            i++;
                            UIHelper.toast(mContext, "点赞+1");
                            NoticeMsg noticMsg = new NoticeMsg(MyApp.getNick() +
                                    "赞了职位!", JSON.toJSONString
                                    (jobListModel1));
                            // Only a new like sends a notice to the poster's phone, carrying the
                            // whole posting as JSON.
                            MsgUtils.sendNoticeMsg("" + jobListModel1.getPhoneNo(),
                                    noticMsg, "JOBPRAISE", 3, null);
                        } else {
                            i--;
                            UIHelper.toast(mContext, "点赞-1");
                        }
                        job.setTopNum(i);
                        // Redraws the rows so the updated count shows the next time the popup
                        // opens; the loop stops at the first posting whose code matches.
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // Any request failure shows the same network hint, and no count is changed.
                ToastUtil.showToast(mContext, "请检查您的网络");
            }
        });

    }


    /**
     * Implemented by the screen hosting the list to react when a whole row is tapped.
     */
    public interface OnJobItemClickListener {
        void jobItemClick(JobListModel jobModel);
    }

    public void setOnJobItemClickListener(OnJobItemClickListener onJobItemClickListener) {
        this.onJobItemClickListener = onJobItemClickListener;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row; getHolder
     * stores the holder in the row view's tag and reads it back on later binds.
     */
    static class ViewHolder {
        private LinearLayout ll_item;
        private ImageView iv_company_headpic;
        private CircleImageView iv_head_pic;
        private ImageView iv_sex;
        private ImageView iv_label;
        private TextView tv_nick_name;
        private RatingBar rb_start_level;
        private TextView tv_position_name;
        private TextView tv_salary;
        private TextView tv_edage;
        private TextView tv_time;
        private TextView tv_company_name;
        private TextView tv_region_name;
        private TextView tv_experience;
        private TextView tv_vip;
        private TextView tv_distance;
        private TextView tv_close_num;
        private View v_view;
        private LinearLayout ll_msg;

        public ViewHolder(View convertView) {

            this.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            this.iv_company_headpic = (ImageView) convertView.findViewById(R.id
                    .iv_company_headpic);
            this.iv_head_pic = (CircleImageView) convertView.findViewById(R.id.iv_head_pic);
            this.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            this.iv_label = (ImageView) convertView.findViewById(R.id.iv_label);
            this.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            this.rb_start_level = (RatingBar) convertView.findViewById(R.id.rb_start_level);
            this.tv_position_name = (TextView) convertView.findViewById(R.id.tv_position_name);
            this.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            this.tv_edage = (TextView) convertView.findViewById(R.id.tv_edage);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            this.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            this.tv_region_name = (TextView) convertView.findViewById(R.id.tv_region_name);
            this.tv_experience = (TextView) convertView.findViewById(R.id.tv_experience);
            this.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
            this.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            this.tv_close_num = (TextView) convertView.findViewById(R.id.tv_close_num);
            this.v_view = convertView.findViewById(R.id.v_view);
            this.ll_msg = (LinearLayout) convertView.findViewById(R.id.ll_msg);
        }

        public static ViewHolder getHolder(View convertView) {
            // A row inflated just now has no tag yet, so a holder is created and attached; after
            // that every call reuses it.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (null == viewHolder) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

}
