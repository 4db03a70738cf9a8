/*
 * Shows a list of dictionary options (DataBase items) inside a dialog and turns a tap into a saved
 * search choice. getView binds each option's name to a recycled row and attaches a click handler
 * for that position. The handler closes the dialog, copies the chosen name into the caller's
 * TextView, and records the option's code and name in a UserRecord. That record is cached on disk
 * under a key built from the current user's phone number, and dataCode decides which pair of its
 * fields the tap sets. Taps on different adapters that share the same key build up one combined
 * record.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DataBaseUtils;

import java.util.List;

/**
 * 附加条件的通用popupitem
 */
public class PopItemAdapter4 extends BaseAdapter implements View.OnClickListener {
    /**
     * When this is null, getCount reports zero rows, so getItem and getView, which index it
     * without a null check, are not asked for any row.
     */
    private List<DataBase> mItems;
    private Context mContext;
    private View mPopupView;
    private PopupWindow mPopupWindow;
    private TextView textView;
    private LinearLayout linearLayout;
    private AnimationSet mPopupAnimSet;
    /**
     * Dismissed first on every row tap, before the textView check, so the dialog closes even when
     * only the toast is shown.
     */
    private Dialog dialog;
    private Dialog dialog4;
    /**
     * Compared against the DataBaseUtils codes in the tap handler; a code that matches no branch
     * still re-saves the cached record unchanged.
     */
    private String dataCode;

    public PopItemAdapter4(Context context, List<DataBase> data, Dialog dialog, TextView textView, LinearLayout linearLayout, String code) {
        this.mContext = context;
        this.mItems = data;
        this.dialog = dialog;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.dataCode = code;
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public DataBase getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; callers have to go by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_additional_item, null);
        }

        ViewHolder holder = ViewHolder.getHolder(convertView);
        // Both branches set the divider and the background, because a recycled row may come from
        // the other case. With three items, rows 0 and 1 get a divider, and row 2 gets no divider
        // and the rounded bottom background.
        if (position != mItems.size()-1) {
            holder.line.setVisibility(View.VISIBLE);
            holder.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey);
        } else {
            holder.line.setVisibility(View.GONE);
            holder.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey_with_bottom_conners);
        }
        holder.tv_text.setText(mItems.get(position).getName());
        // A new listener replaces the recycled row's old one on each bind, so a tap always uses
        // the position captured here.
        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopItemAdapter4.this.dialog.dismiss();
                if(textView != null){
                    // The tag keeps the chosen index so the caller can read back which option was
                    // picked.
                    textView.setTag(position);
                    textView.setText(mItems.get(position).getName());
                    textView.setTextColor(mContext.getResources().getColor(R.color.indicator_color));
                    // Loads the earlier record under the per-phone key, or starts an empty one if
                    // nothing is cached. Choices made for other fields are kept, and only the pair
                    // for dataCode changes.
                    UserRecord userRecord = (UserRecord) CacheUtils.getData(mContext, "lookForPosition_" + MyApp.getUserPhone() + ".data");
                    if(userRecord==null){
                        userRecord=new UserRecord();
                    }
                    if(DataBaseUtils.CODE_SEX.equals(dataCode)){//DictionaryTypeCode="1003"性别
                        // Integer.valueOf throws NumberFormatException if the option's code is not
                        // a decimal integer; a code "2" is stored as 2.
                        userRecord.setSex(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setSexName(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_MARITAL_STATE.equals(dataCode)){//1014婚恋情况
                        userRecord.setMaritalStatus(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setMaritalStatusName(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_AGE.equals(dataCode)){//1001年龄范围
                        userRecord.setAge(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setAgeName(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_WORK_EXPERIENCE.equals(dataCode)){//1005工作年限
                        userRecord.setWorkYears(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setWorkYearsName(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_SCHOOLING.equals(dataCode)){//1002学历
                        userRecord.setSchoolingCode(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setSchooling(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_POLITICAL_LANDSCAPE.equals(dataCode)){//1004政治面貌
                        userRecord.setPoliticalStatusId(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setPoliticalStatus(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_SALARY.equals(dataCode)){//1009薪水
                        userRecord.setSalaryCode(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setSalary(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_LANGUAGE.equals(dataCode)){//1012擅长语言
                        userRecord.setGoodLanguagesId(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setGoodLanguages(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_CURRENT_STATE.equals(dataCode)){//1013工作现状
                        userRecord.setWorkingStatusId(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setWorkingStatus(mItems.get(position).getName());
                    }else if(DataBaseUtils.CODE_VIP.equals(dataCode)){//1011VIP用户
                        // Only the numeric code is stored for this type; no display name is saved.
                        userRecord.setVip(Integer.valueOf(mItems.get(position).getCode()));
                    }else if(DataBaseUtils.CODE_WORK_WAY.equals(dataCode)){//1010工作类型
                        userRecord.setWorkingTypeId(Integer.valueOf(mItems.get(position).getCode()));
                        userRecord.setWorkingTypeName(mItems.get(position).getName());
                    }
                    // Written back under the same key it was read from, so the next tap or screen
                    // sees all the combined choices.
                    CacheUtils.setData(mContext, userRecord, "lookForPosition_" + MyApp.getUserPhone() + ".data");

                }else {
                    ToastUtil.showToast(mContext, "哥们，您在开玩笑么？请传入要赋值的textView");
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_text;
        private View line;

        public ViewHolder(View convertView) {
            tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            line = convertView.findViewById(R.id.line);
        }

        public static ViewHolder getHolder(View convertView) {
            // The holder is kept in the row's tag, so findViewById runs only once per inflated
            // row.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
