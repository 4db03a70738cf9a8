/*
 * Binds a list of job postings to list rows, each showing the company picture, title, salary,
 * region, experience, the poster's avatar, nickname and sex, an industry icon, a VIP tag and a
 * follower count. One popup with forward, like and comment actions is built in the constructor and
 * shared by every row. Tapping a row's ll_msg area refills the popup's counts from that row's
 * model, rebinds its three handlers to that model, and shows it. The like action posts to the
 * server through HttpUtil, and a successful reply is posted on the default EventBus as a
 * JobEventBus of type 4. changeCount applies such events to the matching model's counters in
 * jobLists and redraws.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.CompanyRecordComment;
import com.elmebex.zhilubaby.bean.JobEventBus;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.ChooseContactActivity6;
import com.elmebex.zhilubaby.ui.activity.JobCommentActivity;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找职位
 */
public class LookForPositionAdapter extends BaseAdapter {
    
    @SuppressWarnings("unused")
    private static final String TAG = LookForPositionAdapter.class.getSimpleName();
    
    /**
     * Backing list shared by every method; update, add and setEntityList replace or extend it, and
     * the change methods edit its models in place.
     */
    private List<JobListModel> jobLists;
    private LayoutInflater inflater;
    
    private Context mContext;
    
    /**
     * Single popup reused for every row; its three TextViews below get their listeners and counts
     * set again on each open.
     */
    private PopupWindow popupWindow;
    private TextView   tv_tweet;
    private TextView   tv_top;
    private TextView   tv_comment;
    
    /**
     * Scratch buffer filled by getLocationOnScreen just before the popup is shown; x at index 0, y
     * at index 1.
     */
    private int[] location = new int[2];
    
    /**
     * Finds the first model whose job code equals the event's and adjusts its follower count. A
     * null count counts as 0. Status 0 adds one and any other status subtracts one, but never
     * below zero. Example: closelyNum 0 and status 1 leaves 0. Both job codes must be non-null,
     * since intValue is called on each.
     */
    private void changeCloselyCount(JobEventBus jobEventData) {
        
        for (JobListModel jobListModel : jobLists) {
            
            if (jobListModel.getJobsCode().intValue() != jobEventData.jobCode.intValue()) {
                continue;
            }
            
            int count = 0;
            
            if (jobListModel.getCloselyNum() != null) {
                count = jobListModel.getCloselyNum();
            }
            
            int type = jobEventData.status.getStatus();
            
            if (type == 0) {
                
                count++;
            
            } else {
                if (count != 0) {
                    count--;
                }
            }
            
            jobListModel.setCloselyNum(count);
            // Stops at the first match, so if two models share a job code only the first is
            // changed.
            break;
        }
    }
    
    /**
     * Same rule as changeCloselyCount, applied to the relay (forward) count: status 0 gives +1,
     * any other status gives -1, floored at 0.
     */
    private void changeRelayCount(JobEventBus jobEventData) {
        
        for (JobListModel jobListModel : jobLists) {
            
            if (jobListModel.getJobsCode().intValue() != jobEventData.jobCode.intValue()) {
                continue;
            }
            
            int count = 0;
            
            if (jobListModel.getRelayNumber() != null) {
                count = jobListModel.getRelayNumber();
            }
            
            int type = jobEventData.status.getStatus();
            
            if (type == 0) {
                
                count++;
            
            } else {
                if (count != 0) {
                    count--;
                }
            }
            
            jobListModel.setRelayNumber(count);
            break;
        }
    }
    
    /**
     * Same rule, applied to the like count, and it also shows a toast for each direction. Example:
     * topNum null and status 0 stores 1.
     */
    private void changeTopCount(JobEventBus jobEventData) {
        
        for (JobListModel jobListModel : jobLists) {
            
            if (jobListModel.getJobsCode().intValue() != jobEventData.jobCode.intValue()) {
                continue;
            }
            
            int count = 0;
            
            if (jobListModel.getTopNum() != null) {
                count = jobListModel.getTopNum();
            }
            
            int type = jobEventData.status.getStatus();
            
            if (type == 0) {
                ToastUtil.showToast(mContext, "赞+1");
                count++;
            
            } else {
                ToastUtil.showToast(mContext, "赞-1");
                if (count != 0) {
                    count--;
                }
            }
            
            jobListModel.setTopNum(count);
            break;
        }
    }
    
    /**
     * Same rule, applied to the comment count.
     */
    private void changeCommentCount(JobEventBus jobEventData) {
        
        for (JobListModel jobListModel : jobLists) {
            
            if (jobListModel.getJobsCode().intValue() != jobEventData.jobCode.intValue()) {
                continue;
            }
            
            int count = 0;
            
            if (jobListModel.getCommentNum() != null) {
                count = jobListModel.getCommentNum();
            }
            
            int type = jobEventData.status.getStatus();
            
            if (type == 0) {
                
                count++;
            
            } else {
                if (count != 0) {
                    count--;
                }
            }
            
            jobListModel.setCommentNum(count);
            break;
        }
    }
    
    /**
     * Applies one event to the counter chosen by its type: 1 follows, 2 comments, 3 forwards, 4
     * likes. Any other type changes nothing but still redraws. An empty list returns before the
     * redraw.
     */
    public void changeCount(JobEventBus jobEventData) {
        
        if (jobLists == null || jobLists.isEmpty()) {
            return;
        }
        
        int type = jobEventData.type;
        
        switch (type) {
        
            case 1:
                changeCloselyCount(jobEventData);
                break;
            
            case 2:
                changeCommentCount(jobEventData);
                break;
            
            case 3:
                changeRelayCount(jobEventData);
                break;
            
            case 4:
                changeTopCount(jobEventData);
                break;
            
            default:
                break;
        }
        
        notifyDataSetChanged();
        
    }
    
    /**
     * A null list becomes an empty ArrayList, so getCount and add can use jobLists without a null
     * check.
     */
    public LookForPositionAdapter(Context mContext, List<JobListModel> jobLists) {
        
        this.mContext = mContext;
        
        this.jobLists = jobLists == null ? new ArrayList<JobListModel>() : jobLists;
        
        // The inflater must be set before initLayerBox, which inflates the popup layout with it.
        inflater = LayoutInflater.from(mContext);
        
        initLayerBox();
        
    }
    
    /**
     * Inflates the popup content, fills each of its three counters with 0, and wraps it in a
     * PopupWindow that sizes to its content.
     */
    private void initLayerBox() {
        
        View view = inflater.inflate(R.layout.layer_pop_box, null);
        tv_tweet = (TextView) view.findViewById(R.id.tv_tweet);
        tv_top = (TextView) view.findViewById(R.id.tv_top);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        
        tv_tweet.setText(String.format(mContext.getResources().getString(R.string.text_tweet_number), 0));
        tv_top.setText(String.format(mContext.getResources().getString(R.string.text_top_number), 0));
        tv_comment.setText(String.format(mContext.getResources().getString(R.string.text_comment_number), 0));
        
        popupWindow = new PopupWindow(view,
                                      ViewGroup.LayoutParams.WRAP_CONTENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.layer_anim_style);
        // Focusable lets the popup take key input such as Back.
        popupWindow.setFocusable(true);
        
        // A background drawable, even a transparent one, lets a PopupWindow close on outside
        // touches on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
    }
    
    /**
     * Replaces the whole list, with null becoming empty, then redraws.
     */
    public void update(List<JobListModel> jobLists) {
        
        this.jobLists = jobLists == null ? new ArrayList<JobListModel>() : jobLists;
        
        notifyDataSetChanged();
    }
    
    /**
     * Appends into the list object the adapter already holds, so if the constructor or update got
     * the caller's list, that same list grows. A null argument does nothing and skips the redraw.
     */
    public void add(List<JobListModel> jobLists) {
        
        if (jobLists != null) {
            
            this.jobLists.addAll(jobLists);
            notifyDataSetChanged();
        
        }
        
    }
    
    @Override
    public int getCount() {
        return jobLists.size();
    }
    
    @Override
    public Object getItem(int position) {
        return jobLists.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when rows are added or removed ahead of
        // it.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old views and cached ViewHolder, so every field below is set on
        // each call, including the empty and fallback cases, or the previous row's content would
        // stay visible.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adapter_job, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        final JobListModel jobListModel = jobLists.get(position);
        
        // The tag goes on the picture view, not on convertView, so it does not clash with the
        // ViewHolder that getHolder keeps in convertView's tag.
        viewHolder.iv_company_headpic.setTag(jobListModel);
        
        if (!StringUtil.isEmpty(jobListModel.getCompanyHeadPic())) {
            
            // The picture field can hold several URLs joined by ';'; only the first is loaded.
            // Example: "a.jpg;b.jpg" loads "a.jpg".
            String url = jobListModel.getCompanyHeadPic().split(";")[0];
            
            ImageLoader.getInstance().displayImage(url, viewHolder.iv_company_headpic);
        
        } else {
            viewHolder.iv_company_headpic.setImageResource(R.drawable.occupy_rectangle);
        }
        
        // A null star level is shown as rating 0.
        if (jobListModel.getStarLevel() != null) {
            
            viewHolder.rb_start_level.setRating(jobListModel.getStarLevel());
            
            viewHolder.rb_start_level.setVisibility(View.GONE);
        } else {
            
            viewHolder.rb_start_level.setRating((float) 0);
            viewHolder.rb_start_level.setVisibility(View.GONE);
        }
        
        if (!StringUtil.isEmpty(jobListModel.getJobTitle())) {
            viewHolder.tv_position_name.setText(jobListModel.getJobTitle());
        } else {
            viewHolder.tv_position_name.setText("");
        }
        
        if (!StringUtil.isEmpty(jobListModel.getSalary())) {
            viewHolder.tv_salary.setText(jobListModel.getSalary());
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
        
        //头像
        if (!StringUtil.isEmpty(jobListModel.getHeadPic())) {
            
            ImageLoader.getInstance().displayImage(jobListModel.getHeadPic().split(";")[0], viewHolder.iv_head_pic);
        
        } else {
            viewHolder.iv_head_pic.setImageResource(R.drawable.ic_occupy);
        }
        
        if (jobListModel.getNickName() != null) {
            viewHolder.tv_nick_name.setText(jobListModel.getNickName());
        } else {
            viewHolder.tv_nick_name.setText("匿名用户");
        }
        
        // Sex 0 uses the male icon and a blue nickname, sex 1 the female icon and a pink one, and
        // any other value or null hides the icon.
        if (jobListModel.getSex() != null) {
            
            viewHolder.iv_sex.setVisibility(View.VISIBLE);
            
            int sex = jobListModel.getSex();
            
            switch (sex) {
            
                case 0:
                    
                    viewHolder.tv_nick_name.setTextColor(Color.parseColor("#008BE8"));
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                
                case 1:
                    
                    viewHolder.tv_nick_name.setTextColor(Color.parseColor("#FF16FF"));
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
            String edage = jobListModel.getEdge();
            // Only the text before the first full-width comma '，' is shown. Example: "A，B" shows
            // "A". A value without that comma is shown whole.
            viewHolder.tv_edage.setText(edage.split("，")[0]);
        
        } else {
            viewHolder.tv_edage.setVisibility(View.GONE);
        }
        
        //行业分类标签
        
        if (jobListModel.getIndustryId() != null) {
            
            viewHolder.iv_label.setVisibility(View.VISIBLE);
            
            // The drawable is found by name at runtime: industry id 3 looks up "i_3" in this
            // package. getIdentifier returns 0 when no such drawable exists.
            int resId = mContext.getResources().getIdentifier("i_" + jobListModel.getIndustryId(), "drawable",
                                                              mContext.getPackageName());
            viewHolder.iv_label.setImageResource(resId);
        
        } else {
            viewHolder.iv_label.setVisibility(View.GONE);
        }
        
        // The VIP tag shows only when isVip is exactly 1. Any other value or null hides it.
        if (jobListModel.getIsVip() != null) {
            
            if (jobListModel.getIsVip() == 1) {
                
                viewHolder.tv_vip.setVisibility(View.VISIBLE);
            
            } else {
                viewHolder.tv_vip.setVisibility(View.GONE);
            }
        
        } else {
            viewHolder.tv_vip.setVisibility(View.GONE);
        }
        
        if (jobListModel.getCloselyNum() != null) {
            
            viewHolder.tv_close_num.setText(String.format(mContext.getResources().getString(R.string.text_focus),
                                                          jobListModel.getCloselyNum()));
        } else {
            viewHolder.tv_close_num.setText(String.format(mContext.getResources().getString(R.string.text_focus), 0));
        }
        
        // The distance text is always formatted with 0.
        viewHolder.tv_distance.setText(String.format(mContext.getResources().getString(R.string.text_distance), 0));
        
        // The listener captures this row's final jobListModel, so each tap acts on the model bound
        // when the row was last drawn.
        viewHolder.ll_msg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                
                if (jobListModel.getLinkNum() != null) {
                    // The popup's counts come from the tapped model at the moment of the tap, so
                    // results already applied by changeCount show up on the next open.
                    tv_tweet.setText(String.format(mContext.getResources().getString(R.string.text_tweet_number),
                                                   jobListModel.getLinkNum()));
                } else {
                    tv_tweet.setText(String.valueOf(0));
                }
                
                if (jobListModel.getTopNum() != null) {
                    tv_top.setText(String.format(mContext.getResources().getString(R.string.text_top_number),
                                                 jobListModel.getTopNum()));
                } else {
                    tv_top.setText(String.valueOf(0));
                }
                
                if (jobListModel.getCommentNum() != null) {
                    tv_comment.setText(String.format(mContext.getResources().getString(R.string.text_comment_number),
                                                     jobListModel.getCommentNum()));
                } else {
                    tv_comment.setText(String.valueOf(0));
                }
                
                // The popup's listeners are replaced on every open, binding them to the tapped
                // row's model.
                tv_tweet.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        // The whole model is serialized to JSON with Gson and handed to the
                        // contact chooser as one string.
                        String value = new GsonBuilder().create().toJson(jobListModel);
                        ChooseContactActivity6.actionStart(mContext, value);
                        popupWindow.dismiss();
                    }
                });
                
                tv_top.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        // The popup closes before the request starts, so the like runs without it.
                        popupWindow.dismiss();
                        
                        CompanyRecordComment companyRecordComment = new CompanyRecordComment();
                        // The account's phone number must be a numeric string, since Long.valueOf
                        // throws NumberFormatException otherwise.
                        companyRecordComment.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
                        companyRecordComment.setMarketNo(MyApp.getAccountInfo().getMarketNO());
                        // msgType 1 is sent along with the like request.
                        companyRecordComment.setMsgType(1);
                        companyRecordComment.setCompanyCode(jobListModel.getCompanyCode());
                        topSubmit(jobListModel.getJobsCode(), companyRecordComment);
                    }
                });
                
                tv_comment.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        JobCommentActivity.actionStart(mContext, jobListModel);
                        popupWindow.dismiss();
                    }
                });
                
                // getLocationOnScreen writes the row area's screen x and y into the shared
                // location array.
                viewHolder.ll_msg.getLocationOnScreen(location);
                // With no gravity, x and y are plain screen coordinates. The popup opens 300 px left of
                // and 10 px above ll_msg. The offsets are raw pixels, so the visual shift varies
                // with screen density.
                popupWindow.showAtLocation(viewHolder.ll_msg, Gravity.NO_GRAVITY, location[0] - 300, location[1] - 10);
                
            }
        });
        
        return convertView;
    }
    
    /**
     * Sends a like for jobCode as a POST form. Each value is converted with String.valueOf, so a
     * null jobCode is sent as the text "null". The reply is parsed into a Status.
     */
    public void topSubmit(final Integer jobCode, final CompanyRecordComment companyRecordComment) {
        
        // 调用点赞接口
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("jobCode", String.valueOf(jobCode));
        paramters.put("phoneNo", String.valueOf(companyRecordComment.getPhoneNo()));
        paramters.put("marketNo", String.valueOf(companyRecordComment.getMarketNo()));
        paramters.put("msgType", String.valueOf(companyRecordComment.getMsgType()));
        
        httpUtil.sendRequest(RequestMethod.POST,
                             "http://app.example/uba.webapp/jobs/jobCommentInfo",
                             paramters,
                             new ObjectCallback<Status>(new TypeToken<Status>() {
                             }.getType()) {
                                 
                                 @Override
                                 public void onSuccess(Status data) {
                                     
                                     // A non-null Status goes out as a type-4 event carrying the
                                     // server's status. Through changeCount, status 0 adds a like
                                     // and any other status removes one. A null reply posts
                                     // nothing.
                                     if (data != null) {
                                         
                                         JobEventBus jobEventBus = new JobEventBus();
                                         jobEventBus.jobCode = jobCode;
                                         jobEventBus.status = data;
                                         jobEventBus.type = 4;
                                         EventBus.getDefault().post(jobEventBus);
                                         
                                     }
                                     
                                 }
                                 
                                 @Override
                                 public void onFailure(String errorDesc) {
                                     // Failures only show the error text, and no counter changes.
                                     ToastUtil.showToast(mContext, errorDesc);
                                 }
                             });
    }
    
    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * getView.
     */
    static class ViewHolder {
        
        private RatingBar  rb_start_level;
        
        private ImageView  iv_company_headpic;
        private TextView   tv_position_name;
        private TextView   tv_salary;
        private TextView   tv_company_name;
        private TextView   tv_region_name;
        private TextView   tv_experience;
        
        private CircleImageView iv_head_pic;
        private ImageView       iv_sex;
        private TextView        tv_nick_name;
        private TextView        tv_edage;
        private ImageView       iv_label;
        private TextView        tv_vip;
        private TextView        tv_distance;
        private TextView        tv_close_num;
        
        private LinearLayout    ll_msg;
        
        public ViewHolder(View convertView) {
            
            iv_company_headpic = (ImageView) convertView.findViewById(R.id.iv_company_headpic);
            iv_head_pic = (CircleImageView) convertView.findViewById(R.id.iv_head_pic);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            iv_label = (ImageView) convertView.findViewById(R.id.iv_label);
            
            tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            rb_start_level = (RatingBar) convertView.findViewById(R.id.rb_start_level);
            tv_position_name = (TextView) convertView.findViewById(R.id.tv_position_name);
            tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            tv_edage = (TextView) convertView.findViewById(R.id.tv_edage);
            tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            tv_region_name = (TextView) convertView.findViewById(R.id.tv_region_name);
            tv_experience = (TextView) convertView.findViewById(R.id.tv_experience);
            tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_close_num = (TextView) convertView.findViewById(R.id.tv_close_num);
            
            ll_msg = (LinearLayout) convertView.findViewById(R.id.ll_msg);
            
        }
        
        /**
         * The holder lives in the row view's tag: the first call creates and stores it, and later
         * calls on the same recycled view return it.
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
    
    /**
     * Unlike update, this neither redraws the list nor swaps a null argument for an empty list.
     */
    public void setEntityList(List<JobListModel> jobLists) {
        this.jobLists = jobLists;
    }
}
