/*
 * Shows talent records (UserRecordList) as list rows and lets the user forward, like or comment on
 * one through a single popup menu. The constructor builds that PopupWindow once, with its three
 * count views; tapping a row's ll_msg refills the counts from that row and rebinds the three popup
 * buttons to that row before showing it. Liking goes through topSubmit, which POSTs to the server
 * and, on success, adjusts the matching record's topNum in userRecords and redraws. Tapping the
 * row body forwards the record to the listener registered with setOnJobItemClickListener. Row
 * views are recycled through a ViewHolder kept in each view's tag, so getView resets every field
 * on each call.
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

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.NoticeMsg;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.UserRecordComment;
import com.elmebex.zhilubaby.bean.UserRecordList;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.ChooseContactActivity1;
import com.elmebex.zhilubaby.ui.activity.TalentCommentActivity;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 *Description:优选人才Adapter
 */
public class TalentAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserRecordList> userRecords;

    //分享 点赞 评论 的布局
    private TextView tv_tweet;
    /**
     * These three views belong to the popup layout, not to rows; every row shares the same
     * instances, so each ll_msg tap overwrites their text and listeners.
     */
    private TextView tv_top;
    private TextView tv_comment;
    private LayoutInflater inflater;
    /**
     * One popup instance serves all rows; only one can be open at a time because it is reused.
     */
    private PopupWindow popupWindow;

    public TalentAdapter(Context mContext, List<UserRecordList> userRecords) {
        this.mContext = mContext;
        if (userRecords == null) {
            this.userRecords = new ArrayList<>();
        } else {
            this.userRecords = userRecords;
        }
        this.inflater = LayoutInflater.from(this.mContext);
        // Must run after inflater is assigned, since initLayerBox inflates the popup layout with
        // it.
        initLayerBox();
    }

    private void initLayerBox() {
        //添加下拉弹窗
        View view = inflater.inflate(R.layout.layer_pop_box, null);
        tv_tweet = (TextView) view.findViewById(R.id.tv_tweet);
        tv_top = (TextView) view.findViewById(R.id.tv_top);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);

        // Counts start at 0 here; real numbers are written each time a row's ll_msg is tapped.
        tv_tweet.setText(String.format(mContext.getResources().getString(R.string.text_tweet_number), 0));
        tv_top.setText(String.format(mContext.getResources().getString(R.string.text_top_number), 0));
        tv_comment.setText(String.format(mContext.getResources().getString(R.string.text_comment_number), 0));

        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.layer_anim_style);
        // Focusable plus outside-touchable with a non-null transparent background lets a tap
        // outside or the back key dismiss the popup without changing the layout's own look.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Replaces the whole list rather than merging; null becomes an empty list so getCount returns
     * 0.
     */
    public void update(List<UserRecordList> userRecords) {
        if (userRecords == null) {
            this.userRecords = new ArrayList<>();
        } else {
            this.userRecords = userRecords;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return userRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adapter_talent, null);
        }
        // Both values are final because the anonymous listeners below capture them; since
        // listeners are recreated on every getView call, a recycled view always acts on its
        // current record.
        final ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        final UserRecordList talent = userRecords.get(position);

        //设置值
        viewHolder.tv_nick_name.setTag(talent);

        //设置头像
        if (!StringUtils.isEmpty(talent.getHeadPic())){
            // Only the first ';'-separated URL is used, with occupy_rectangle as both placeholder
            // and error image.
            String url = talent.getHeadPic().split(";")[0];
            ImgLoadUtils.setImage(viewHolder.iv_head,url,R.drawable.occupy_rectangle,R.drawable.occupy_rectangle);
        }else{
            viewHolder.iv_head.setImageResource(R.drawable.occupy_rectangle);
        }

        //设置名字
        if (talent.getUserName() != null) {
            viewHolder.tv_nick_name.setText(talent.getUserName());
        }else{
            viewHolder.tv_nick_name.setText("");
        }

        //设置tag

        if (!StringUtils.isEmpty(talent.getSpeciality())) {
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            // Clearing is needed because a recycled TagView still holds tags from the row it
            // showed before.
            viewHolder.tv_tag.removeAllTags();
            String[] edages = talent.getSpeciality().split(";");
            if (edages.length > 1) {
                // Only the first specialty is kept: "a;b;c" splits into three parts and
                // subString(edages, 0, 1) returns ["a"].
                edages = subString(edages , 0 , 1);
            }
            for (String edage : edages) {
                Tag tag = new Tag(edage, "#ffffff");
                tag.tagTextColor = Color.parseColor("#cccccc");
                tag.radius = 5f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor = Color.parseColor("#c4c4c4");
                viewHolder.tv_tag.addTag(tag);
            }
        }else {
            // INVISIBLE rather than GONE keeps the tag area's space so the row layout doesn't
            // shift.
            viewHolder.tv_tag.setVisibility(View.INVISIBLE);
        }
        //设置性别
        if (talent.getSex() != null) {
            viewHolder.iv_sex.setVisibility(View.VISIBLE);
            int sex = talent.getSex();
            // 0 shows the male icon, 1 the female icon, and any other value hides it like null
            // does.
            switch (sex) {
                case 0://男
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                case 1://女
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
                    break;
                default:
                    viewHolder.iv_sex.setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.iv_sex.setVisibility(View.GONE);
        }
        //设置工作职称
        if (talent.getJobTitle() != null) {
            viewHolder.tv_job_title.setText(talent.getJobTitle());
        } else {
            viewHolder.tv_job_title.setText("");
        }
        //设置学历
        if (talent.getSchooling() != null) {
            viewHolder.tv_schooling.setText(talent.getSchooling());
        } else {
            viewHolder.tv_schooling.setText("");
        }
        //设置工作时间
        if (talent.getWorkYearsName() != null) {
            viewHolder.tv_work_year.setText(talent.getWorkYearsName());
        } else {
            viewHolder.tv_work_year.setText("");
        }
        //群组
        viewHolder.tv_group_name.setText(ParseGroupId.parserGroupName(talent.getGroupsNo()));
        viewHolder.tv_group_name.setTextColor(ParseGroupId.parserTextColor(talent.getGroupsNo()));
        viewHolder.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(talent.getGroupsNo()));
        //设置星星个数
        if (talent.getStarLevel() != null) {
            // A null star level is reset to 0 so a recycled row doesn't keep the previous rating.
            float starLevel = talent.getStarLevel();
            viewHolder.ratingbar.setRating(starLevel);
        } else {
            viewHolder.ratingbar.setRating(0f);
        }
        //设置职业岗位
        if (!StringUtils.isEmpty(talent.getWorkingPiston())) {
            viewHolder.tv_working_position.setVisibility(View.VISIBLE);
            viewHolder.tv_working_position.setText(talent.getWorkingPiston());
        } else {
            viewHolder.tv_working_position.setVisibility(View.GONE);
        }
        //设置会员
        if (talent.getIsVip() != null) {
            int isVip  = talent.getIsVip();
            // isVip 0 or null hides the badge with the grey background; any other value shows it
            // with the blue background.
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
        viewHolder.tv_vip.setTextSize(10);

        //标签  就是要显示的大行业
        if (talent.getIndustryId() != null) {
            // The drawable is found by name built from the parent industry id, e.g. parent id 12
            // looks for "i_12"; a null parent id produces "i_null".
            int resId = mContext.getResources().getIdentifier("i_" + talent.getIndustryParentId(), "drawable",
                    mContext.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the label is hidden
            // instead of set to an invalid resource.
            if (resId == 0) {
                viewHolder.iv_label.setVisibility(View.GONE);
            }else {
                viewHolder.iv_label.setVisibility(View.VISIBLE);
                viewHolder.iv_label.setImageResource(resId);
            }
        } else {
            viewHolder.iv_label.setVisibility(View.GONE);
        }

        if (talent.getCloselyNum() != null) {
            // A null closely count is shown as 0 using the same format string.
            viewHolder.tv_closely_num.setText(String.format(mContext.getResources().getString(R.string.text_closely_num), talent.getCloselyNum().intValue()));
        }else {
            viewHolder.tv_closely_num.setText(String.format(mContext.getResources().getString(R.string.text_closely_num), 0));
        }

        // With no publish time the time view is removed from the layout rather than left blank.
        if (talent.getPublistTime() != null) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(MyTime.getLimitDay(talent.getPublistTime()));
        }else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }

        //点击转发点赞评论
        viewHolder.ll_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (talent.getRelayNumber() != null) {
                    tv_tweet.setText(String.format(mContext.getResources().getString(R.string.text_tweet_number), talent.getRelayNumber()));
                }else {
                    tv_tweet.setText(String.format(mContext.getResources().getString(R.string.text_tweet_number), 0));
                }

                if (talent.getTopNum() != null) {
                    tv_top.setText(String.format(mContext.getResources().getString(R.string.text_top_number), talent.getTopNum()));
                }else {
                    tv_top.setText(String.format(mContext.getResources().getString(R.string.text_top_number),0));
                }

                if (talent.getCommentNum() != null) {
                    tv_comment.setText(String.format(mContext.getResources().getString(R.string.text_comment_number), talent.getCommentNum()));
                }else {
                    tv_comment.setText(String.format(mContext.getResources().getString(R.string.text_comment_number), 0));
                }

                //转发
                tv_tweet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The resume code is passed as text, so a null code becomes "null".
                        ChooseContactActivity1.actionStart(mContext, talent.getResumesCode() + "");
                    }
                });
                //点赞
                tv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // topSubmit reads only the resume code from this object; it re-reads phone
                        // and market number from MyApp for the request itself.
                        UserRecordComment userRecordComment = new UserRecordComment();
                        userRecordComment.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
                        userRecordComment.setMarketNo(MyApp.getAccountInfo().getMarketNO());
                        userRecordComment.setMsgType(1);
                        userRecordComment.setResumesCode(talent.getResumesCode());
                        topSubmit(userRecordComment);
                    }
                });
                //评论
                tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TalentCommentActivity.actionStart(mContext,talent);
                        popupWindow.dismiss();
                    }
                });

                // The popup drops down under the row's v_line divider, offset 200 pixels right and
                // 2 pixels down.
                popupWindow.showAsDropDown(viewHolder.v_line, 200 , 2);
            }
        });

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row-body taps are ignored until a listener is registered.
                if (onTalentItemClickListener != null) {
                    onTalentItemClickListener.talentItemClick(talent);
                }
            }
        });
        return convertView;
    }

    //点赞的接口
    public void topSubmit(final UserRecordComment userRecordComment) {
        // The form parameters are POSTed and the response is parsed into Status using a TypeToken
        // for the generic callback.
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();

        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
        paramters.put("msgType", String.valueOf(1));
        paramters.put("resumesCode", String.valueOf(userRecordComment.getResumesCode()));
        String url = "http://app.service.example/uba.webapp/record/user/recordCommentInfo";
        httpUtil.sendRequest(RequestMethod.POST, url, paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {
            @Override
            public void onSuccess(Status data) {
                // Only the first record with the same resume code is updated, then the loop
                // breaks; records are compared by intValue of their codes.
                for (UserRecordList u : userRecords){
                    if (u.getResumesCode().intValue() == userRecordComment.getResumesCode().intValue()){
                        // A null topNum counts as 0.
                        int count = 0;
                        if (u.getTopNum() != null){
                             count =u.getTopNum();
                        }
                        // Status 0 is treated as a new like: the record owner gets a RECORDPRAISE
                        // notice and the count rises, e.g. 5 becomes 6; any other status lowers
                        // it, e.g. 5 becomes 4.
                        if (data.getStatus()==0){
                            NoticeMsg nm = new NoticeMsg(MyApp.getNick() + "点赞了您的简历!" , String.valueOf(u.getResumesCode()));
                            MsgUtils.sendNoticeMsg(u.getPhoneNo() + "" , nm , "RECORDPRAISE", 2, null);
                            count++;
                            UIHelper.toast(mContext, "点赞+1");
                        }else {
                            count--;
                            UIHelper.toast(mContext, "点赞-1");
                        }
                        u.setTopNum(count);
                        // Redrawing refreshes the list; the popup's like count picks up the new
                        // value the next time a row's ll_msg is tapped.
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure only a network toast is shown and the local count stays unchanged.
                ToastUtil.showToast(mContext, "请检查您的网络");
            }
        });
    }

    private static class ViewHolder {
        private RatingBar ratingbar;
        private LinearLayout ll_info;
        private LinearLayout ll_msg;

        private TextView tv_nick_name;
        private TextView tv_group_name;
        private TextView tv_job_title;
        private TextView tv_working_position;
        private TextView tv_schooling;
        private TextView tv_vip;
        private TextView tv_time;

        private TextView tv_work_year;
        private TextView tv_closely_num;
        private ImageView iv_head;
        private ImageView iv_sex;
        private ImageView iv_label;

        private View v_line;
        private LinearLayout ll_item;
        private TagView tv_tag;


        public ViewHolder(View convertView) {
            iv_head = (ImageView)convertView.findViewById(R.id.iv_head);
            iv_sex = (ImageView)convertView.findViewById(R.id.iv_sex);
            iv_label = (ImageView)convertView.findViewById(R.id.iv_label);
            tv_nick_name = (TextView)convertView.findViewById(R.id.tv_nick_name);
            tv_group_name = (TextView)convertView.findViewById(R.id.tv_group_name);
            tv_job_title = (TextView)convertView.findViewById(R.id.tv_job_title);
            ratingbar = (RatingBar)convertView.findViewById(R.id.ratingbar);
            tv_working_position = (TextView)convertView.findViewById(R.id.tv_working_position);
            tv_schooling = (TextView)convertView.findViewById(R.id.tv_schooling);
            tv_vip = (TextView)convertView.findViewById(R.id.tv_vip);
            tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            tv_work_year = (TextView)convertView.findViewById(R.id.tv_work_year);
            tv_closely_num = (TextView)convertView.findViewById(R.id.tv_closely_num);

            ll_msg = (LinearLayout)convertView.findViewById(R.id.ll_msg);
            ll_item = (LinearLayout)convertView.findViewById(R.id.ll_item);
            ll_info = (LinearLayout)convertView.findViewById(R.id.ll_info);

            v_line = convertView.findViewById(R.id.v_line);
            tv_tag = (TagView)convertView.findViewById(R.id.tv_tag);
        }

        public static ViewHolder  getHolder(View convertView) {
            // The holder is created once per inflated view and cached in its tag so later getView
            // calls skip the findViewById lookups.
            ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

    /**
     * Copies count elements starting at begin, e.g. begin 0, count 1 on ["a","b"] gives ["a"];
     * begin + count must not exceed src.length or the copy throws ArrayIndexOutOfBoundsException.
     */
    static String[] subString(String[] src, int begin, int count) {
        String[] bs = new String[count];
        for (int i = begin; i < begin+count; i++) bs[i-begin] = src[i];

        return bs;
    }

    /**
     * Stays null until the setter is called; getView checks for null before using it.
     */
    private OnTalentItemClickListener onTalentItemClickListener;

    public void setOnJobItemClickListener(OnTalentItemClickListener onTalentItemClickListener) {
        this.onTalentItemClickListener = onTalentItemClickListener;
    }

    public interface OnTalentItemClickListener{
        void talentItemClick(UserRecordList talent);
    }
}
