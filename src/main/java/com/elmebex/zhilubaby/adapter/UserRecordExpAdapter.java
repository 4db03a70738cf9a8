/*
 * Turns resume experience records into one written sentence per row of a list. Each row inflates
 * item_adaper_resume_experience once and caches its single TextView in a ViewHolder kept as the
 * view tag. getView then rebuilds the sentence from the record at that position. update swaps the
 * held list and calls notifyDataSetChanged.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecordExp;
import com.elmebex.zhilubaby.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class UserRecordExpAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Never null, since both the constructor and update replace null with an empty list.
     */
    private List<UserRecordExp> userRecordExps;
    private LayoutInflater inflater;

    public UserRecordExpAdapter(Context mContext, List<UserRecordExp> userRecordExps) {
        this.mContext = mContext;
        this.userRecordExps = userRecordExps == null ? new ArrayList<UserRecordExp>() : userRecordExps;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void update(List<UserRecordExp> userRecordExps) {
        this.userRecordExps = userRecordExps == null ? new ArrayList<UserRecordExp>() : userRecordExps;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return userRecordExps.size();
    }

    @Override
    public Object getItem(int position) {
        return userRecordExps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adaper_resume_experience, null);
        }

        ViewHolder viewHolder = ViewHolder.getHolder(convertView);

        UserRecordExp userRecordExp = userRecordExps.get(position);

        // Unboxed into an int: type 0 builds the study sentence, and any other value builds the
        // job sentence.
        int type = userRecordExp.getExpType();

        if (type == 0) {
            // Four leading spaces indent the paragraph, and the start and end are formatted as
            // year-month by DateUtil. Fields are joined by plain concatenation, so a null work
            // unit, position or diploma appears as the text "null".
            viewHolder.tv_text.setText("    " + DateUtil.getStringByFormat(userRecordExp.getBeginTime(), DateUtil.dateFormatYM) + "至" + DateUtil.getStringByFormat(userRecordExp.getEndTime(), DateUtil.dateFormatYM) + "在" + userRecordExp.getWorkUnit() + "的" + userRecordExp.getPosition() + "的专业就读，获得" + userRecordExp.getDiploma() + "证书。");
        } else {
            // Uses the same date range and unit, but names the position held instead of a study
            // field and diploma.
            viewHolder.tv_text.setText("    " + DateUtil.getStringByFormat(userRecordExp.getBeginTime(), DateUtil.dateFormatYM) + "至" + DateUtil.getStringByFormat(userRecordExp.getEndTime(), DateUtil.dateFormatYM) + "在" + userRecordExp.getWorkUnit() + "担任" + userRecordExp.getPosition() + "的职位。");
        }


        return convertView;
    }

    static class ViewHolder {

        private TextView tv_text;

        public ViewHolder(View convertView) {
            tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        }


        /**
         * Creates the holder on the first bind of a view and stores it in the tag; later binds
         * reuse it.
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
