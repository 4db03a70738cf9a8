/*
 * Binds resume records to list rows and lets the user mark one as the default resume through a
 * server request. The constructor reads a raw JSON resource into groupMap, which getView later
 * uses through getGroupNm to pick each row's group label. getView reuses rows through a ViewHolder
 * cached in the view's tag and maps null fields to fallback text or icons. Tapping the "set
 * default" label opens a confirm dialog; setDefRecord then shows the shared loading dialog, posts
 * the request, and on success moves the default flag to the chosen record and redraws. The popup
 * window and its animation are built on the first showPopupWindow call and reused after that.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.RecordBursaryEntity;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.MyDialog;
import com.elmebex.zhilubaby.widget.MyImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class RecordBursaryAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "RecordBursaryAdapter";
    /**
     * The caller's list is stored by reference, so changes the caller makes show up after the next
     * notifyDataSetChanged.
     */
    private ArrayList<RecordBursaryEntity> mRecordBursaryList;
    /**
     * Maps a position code to a position type code. Both are JsonElement.toString() output, so a
     * numeric positionCode 12 becomes the key "12", and a JSON null value becomes the text "null".
     */
    private Map<String, String> groupMap;

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
     * redraw.
     */
    public void setmRecordBursaryList(ArrayList<RecordBursaryEntity> mRecordBursaryList) {
        this.mRecordBursaryList = mRecordBursaryList;
    }

    /**
     * A null argument is replaced by an empty entity, so a blank row is still added. The list must
     * already be non-null here.
     */
    public void setmRecordBursary(RecordBursaryEntity mRecordBursary) {
        if (mRecordBursary == null) {
            mRecordBursary = new RecordBursaryEntity();
        }
        this.mRecordBursaryList.add(mRecordBursary);
        notifyDataSetChanged();
    }

    private Context mContext;
    protected LoadDialog mDialog;

    public RecordBursaryAdapter(Context mContext, ArrayList<RecordBursaryEntity> mRecordBursaryList) {
        this.mContext = mContext;
        this.mRecordBursaryList = mRecordBursaryList;
        groupMap = new HashMap<String, String>();
        // The resource must hold an object whose "responseBody" array contains objects with
        // positionCode and positionTypeCode. If a code appears twice, the later entry overwrites
        // the earlier one.
        InputStream in = mContext.getResources().openRawResource(R.raw.position);
        String str = StreamUtil.readStreamAsStr(in);//将输入流转换成字符串
        JsonParser jsonParser = new JsonParser();
        JsonElement rootElement = jsonParser.parse(str);
        JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
        for (int i = 0; i < dataJsonArray.size(); i++) {
            JsonObject jsonObject = (JsonObject) dataJsonArray.get(i);
            groupMap.put(String.valueOf(jsonObject.get("positionCode")),
                    String.valueOf(jsonObject.get("positionTypeCode")));
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem is never asked for a position.
        return mRecordBursaryList != null ? mRecordBursaryList.size() : 0;
    }

    @Override
    public RecordBursaryEntity getItem(int position) {
        return mRecordBursaryList != null ? mRecordBursaryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecordBursaryEntity bursaryEntity = getItem(position);
        ViewHolder holder;
        // Rows are recycled, so every branch below must set each field again; otherwise a recycled
        // row would keep the previous record's values.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_adapter_record_bursary, null);
        }
        holder = ViewHolder.getHolder(convertView);

        // A null or 0 flag means the record is not the default. The else branch clears the
        // listener so a recycled row that now shows the default record cannot trigger the request
        // again.
        if (bursaryEntity.getIsDefault() == null || bursaryEntity.getIsDefault() == 0) {
            holder.tv_is_default.setText("设为默认简历");
            holder.tv_is_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showMsgDialog(mContext, "提示", "确定要设置此份简历为默认简历", "确定", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                            setDefRecord(bursaryEntity, dialog);
                        }
                    });
                }
            });
        } else {
            holder.tv_is_default.setText("默认简历");
            holder.tv_is_default.setOnClickListener(null);
        }

        String headPic = bursaryEntity.getHeadPic();
        if (!StringUtils.isEmpty(headPic)) {
            // headPic can hold several images separated by semicolons; only the first is loaded,
            // so "a.jpg;b.jpg" shows "a.jpg".
            String[] pics = headPic.split(";");
            ImgLoadUtils.setImage(holder.iv_resume_head_pic, pics[0], R.drawable.default_useravatar, R.drawable.default_useravatar);
        } else {
            holder.iv_resume_head_pic.setImageResource(R.drawable.default_useravatar);
        }
        // A null or 0 value shows the male icon; any other value shows the female icon.
        if (bursaryEntity.getSex() == null || bursaryEntity.getSex() == 0) {
            holder.iv_sex.setImageResource(R.drawable.ic_male);
        } else {
            holder.iv_sex.setImageResource(R.drawable.ic_female);
        }
        holder.tv_resume_name.setText(bursaryEntity.getRecordName());
        holder.tv_username.setText(bursaryEntity.getUserName());
        holder.tv_position_name.setText(bursaryEntity.getJobTitle());

        holder.tv_working_position.setText(bursaryEntity.getWorkingPiston() == null ? "地点未知" : bursaryEntity.getWorkingPiston());

        String workyear = bursaryEntity.getWorkYearsName();
        if (workyear != null) {
            holder.tv_work_years_name.setText(workyear);
            holder.tv_work_years_name.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout from shifting when work years are
            // missing.
            holder.tv_work_years_name.setVisibility(View.INVISIBLE);
        }
        holder.tv_schooling_record.setText(bursaryEntity.getSchooling());
        //行业logo
        if (bursaryEntity.getIndustryId() != null) {
            holder.iv_industry_logo.setVisibility(View.VISIBLE);
            // Looks up a drawable named "i_" plus the parent industry id; parent id 3 gives "i_3".
            // getIdentifier returns 0 when no such drawable exists, and the logo is then hidden.
            int resId = mContext.getResources().getIdentifier("i_" + bursaryEntity.getIndustryParentId(),
                    "drawable", mContext.getPackageName());
            if (resId == 0) {
                holder.iv_industry_logo.setVisibility(View.GONE);
            } else {
                holder.iv_industry_logo.setVisibility(View.VISIBLE);
                holder.iv_industry_logo.setImageResource(resId);
            }
        } else {
            holder.iv_industry_logo.setVisibility(View.GONE);
        }

        //职位logo
        Integer groupNm = bursaryEntity.getJobTitleCode();
        if (groupNm != null) {
            // Example: jobTitleCode 12 gives key "12". If it maps to "3", group 3 is shown. A
            // missing key or a "null" value falls back to group 0. A value that is not an integer
            // makes parseInt throw.
            String id = getGroupNm(String.valueOf(groupNm));
            if (id == null || id.equals("") || id.equals("null")) {
                ParseGroupId.setGroupView(holder.tv_group_name, 0);
            } else {
                ParseGroupId.setGroupView(holder.tv_group_name, Integer.parseInt(id));
            }
        } else {
            holder.tv_group_name.setVisibility(View.INVISIBLE);
        }
        // A null star level or a null follower count is shown as 0, so a count of 5 reads "5人关注".
        holder.ratingbar.setRating(bursaryEntity.getStarLevel() == null ? 0 : bursaryEntity.getStarLevel());
        holder.tv_focus_num.setText(new StringBuilder(String.valueOf(bursaryEntity.getCloselyNum() == null ? 0 : bursaryEntity.getCloselyNum())).append("人关注").toString());

        // Clears tags left by a recycled row; only the first semicolon-separated speciality is
        // added as a tag.
        holder.tagView.removeAllTags();
        if (!StringUtils.isEmpty(bursaryEntity.getSpeciality())) {
            String[] edages = bursaryEntity.getSpeciality().split(";");
            Tag tag = new Tag(edages[0], "#ffffff");
            tag.isDeletable = false;
            tag.deleteIndicatorColor = Color.parseColor("#cccccc");
            tag.tagTextColor = Color.parseColor("#c4c4c4");
            tag.radius = 5f;
            tag.layoutBorderSize = 0.5f;
            tag.layoutBorderColor = Color.parseColor("#c4c4c4");
            holder.tagView.addTag(tag);
        }

        holder.tv_validity_period.setVisibility(View.VISIBLE);
        //有效期
        if (bursaryEntity.getIsPublist() != null && bursaryEntity.getPublistTime() != null) {
            if (bursaryEntity.getIsPublist() == 1) {
                String limtday = MyTime.getLimitDay(bursaryEntity.getPublistTime());
                holder.tv_validity_period.setText(limtday);
            } else {
                holder.tv_validity_period.setText("");
            }
        } else {
            holder.tv_validity_period.setText("");
        }
        return convertView;
    }

    /**
     * 设置默认简历
     *
     * @param bursaryEntity
     * @param dialog
     */
    private void setDefRecord(final RecordBursaryEntity bursaryEntity, Dialog dialog) {
        // showDialog must run before the request so mDialog is non-null when either callback
        // dismisses it.
        showDialog("正在设置,请等待...");
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNo", String.valueOf(MyApp.getUserPhone()));
        paramters.put("resumesCode", String.valueOf(bursaryEntity.getResumesCode()));
        ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
        }.getType()) {
            @Override
            public void onSuccess(String data) {
                Utils.showToast("设置默认简历成功!");
                // Every record's flag is cleared before the chosen one is set to 1, so exactly one
                // row in the list shows as default after the redraw.
                for (RecordBursaryEntity recordBursaryEntity : mRecordBursaryList) {
                    recordBursaryEntity.setIsDefault(0);
                }
                bursaryEntity.setIsDefault(1);
                notifyDataSetChanged();
                VitaeUtils.queryDefRecord();
                mDialog.dismiss();
            }

            @Override
            public void onFailure(String errorDesc) {
                Utils.showToast("设置默认简历失败:" + errorDesc);
                mDialog.dismiss();
            }
        };
        HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST,
                "http://app.resumes.example/uba.webapp/record/user/defaultUserRecord", paramters, callback);
        // The confirm dialog closes as soon as the request is sent, before any response; the
        // loading dialog covers the wait.
        dialog.dismiss();
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row instead of on every
     * getView call.
     */
    static class ViewHolder {
        private TextView tv_resume_name;
        private TextView tv_del;
        private TextView tv_is_default;
        private TextView tv_username;
        private TextView tv_validity_period;
        private TextView tv_position_name;
        private TextView tv_working_position;
        private TextView tv_work_years_name;
        private TextView tv_schooling_record;
        private TextView tv_group_name;
        private MyImageView iv_resume_head_pic;
        private ImageView iv_sex;
        private ImageView iv_comment;
        private ImageView iv_is_vip;
        private ImageView iv_industry_logo;
        private TextView tv_focus_num;
        private TagView tagView;
        RatingBar ratingbar;

        public ViewHolder(View convertView) {
            tv_resume_name = (TextView) convertView.findViewById(R.id.tv_resume_name);
            tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            tv_is_default = (TextView) convertView.findViewById(R.id.tv_is_default);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            tv_validity_period = (TextView) convertView.findViewById(R.id.tv_validity_period);
            tv_position_name = (TextView) convertView.findViewById(R.id.tv_position_name);
            tv_working_position = (TextView) convertView.findViewById(R.id.tv_working_position);
            tv_work_years_name = (TextView) convertView.findViewById(R.id.tv_work_years_name);
            tv_schooling_record = (TextView) convertView.findViewById(R.id.tv_schooling_record);
            tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);

            iv_resume_head_pic = (MyImageView) convertView.findViewById(R.id.iv_resume_head_pic);
            iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
            iv_is_vip = (ImageView) convertView.findViewById(R.id.iv_is_vip);
            iv_industry_logo = (ImageView) convertView.findViewById(R.id.iv_industry_logo);

            tv_focus_num = (TextView) convertView.findViewById(R.id.tv_focus_num);
            tagView = (TagView) convertView.findViewById(R.id.tv_skill);
            ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
        }

        /**
         * Creates the holder on a view's first use and stores it in the view's tag; later calls
         * for the same view return that cached holder. This relies on nothing else setting the
         * row's tag.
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

    private PopupWindow mPopupWindow;

    /**
     * The window is focusable because of the last constructor argument. Clicks on its three labels
     * are routed to this adapter's onClick.
     */
    protected void showPopupWindow(View view) {
        if (mPopupWindow == null) {
            mPopupView = View.inflate(mContext, R.layout.layer_pop_box, null);
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // 最后一个true可以获得焦点
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());

            TextView tv_tweet = (TextView) mPopupView.findViewById(R.id.tv_tweet);
            TextView tv_top = (TextView) mPopupView.findViewById(R.id.tv_top);
            TextView tv_comment = (TextView) mPopupView.findViewById(R.id.tv_comment);

            tv_tweet.setOnClickListener(this);
            tv_top.setOnClickListener(this);
            tv_comment.setOnClickListener(this);
            // 显示动画
            AlphaAnimation animAlpha = new AlphaAnimation(0, 1);
            animAlpha.setDuration(500);
            // The popup fades from 0 to 1 and grows from zero size, anchored at its left edge and
            // vertical middle, both over 500 ms.
            ScaleAnimation animScale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animScale.setDuration(500);
            mPopupAnimSet = new AnimationSet(true);
            mPopupAnimSet.addAnimation(animAlpha);
            mPopupAnimSet.addAnimation(animScale);
        }

        // The shared animation set restarts on every show, and the window is offset 520 pixels
        // left and 63 up from the anchor's lower-left corner.
        mPopupView.startAnimation(mPopupAnimSet);
        mPopupWindow.showAsDropDown(view, -520, -63);
    }

    private View mPopupView;
    private AnimationSet mPopupAnimSet;

    @Override
    public void onClick(View v) {
    }

    /**
     * Creates one LoadDialog on first use and reuses it; it is shown only if it is not already
     * showing, and the message is updated either way.
     */
    protected void showDialog(String msg) {
        if (mDialog == null) {
            mDialog = new LoadDialog(mContext).initLoad();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.setText(msg);
    }

    /**
     * Returns null when the map is missing or the code has no entry; getView treats null like an
     * empty or "null" value.
     */
    private String getGroupNm(String id) {
        if (groupMap == null)
            return null;
        return groupMap.get(id);
    }
}
