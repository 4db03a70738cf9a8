/*
 * Renders resume experience records as one styled line per row, with the values in one colour and
 * the linking words in another. getView builds an HTML string from the record at its position and
 * turns it into spans with Html.fromHtml. It then sets the result on the single TextView cached in
 * a ViewHolder kept in the row's tag. update swaps the held list and triggers
 * notifyDataSetChanged. Record text fields pass through escape before going into the markup, so
 * they are shown literally.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecordExpModel;
import com.elmebex.zhilubaby.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class UserRecordExpModelAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Never null, because a null argument to the constructor or update becomes an empty list.
     */
    private List<UserRecordExpModel> userRecordExpModels;
    private LayoutInflater inflater;

    public UserRecordExpModelAdapter(Context mContext, List<UserRecordExpModel> userRecordExpModels) {
        this.mContext = mContext;
        this.userRecordExpModels = userRecordExpModels == null ? new ArrayList<UserRecordExpModel>() : userRecordExpModels;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void update(List<UserRecordExpModel> userRecordExpModels) {
        this.userRecordExpModels = userRecordExpModels == null ? new ArrayList<UserRecordExpModel>() : userRecordExpModels;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return userRecordExpModels.size();
    }

    @Override
    public Object getItem(int position) {
        return userRecordExpModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh row is inflated from item_adaper_text only when no recycled view is given.
            convertView = inflater.inflate(R.layout.item_adaper_text, null);
        }

        ViewHolder viewHolder = ViewHolder.getHolder(convertView);

        UserRecordExpModel userRecordExpModel = userRecordExpModels.get(position);

        // Type 0 selects the study sentence with a diploma; every other value selects the job
        // sentence.
        int type = userRecordExpModel.getExpType();

        if (type == 0) {

            // Dates are formatted with dateFormatYMDOT, joined by '-' and inserted unescaped,
            // while the text fields go through escape. For example, a work unit "R&D <Lab>" is
            // sent as "R&amp;D &lt;Lab&gt;" and displayed as typed.
            Spanned s = Html.fromHtml("<font color='#424959'>" +
                    DateUtil.getStringByFormat(userRecordExpModel.getBeginTime(), DateUtil.dateFormatYMDOT) +
                    "-" + DateUtil.getStringByFormat(userRecordExpModel.getEndTime(), DateUtil.dateFormatYMDOT)
                    + "</font><font color='#8d8d8d'>在</font><font color='#424959'>" + escape(userRecordExpModel.getWorkUnit())
                    + "</font><font color='#8d8d8d'>的</font><font color='#424959'>" + escape(userRecordExpModel.getPosition())
                    + "</font><font color='#8d8d8d'>专业就读，获得</font><font color='#424959'>" + escape(userRecordExpModel.getDiploma())
                    + "</font><font color='#8d8d8d'>证书</font>");
            viewHolder.tv_text.setText(s);
        } else {
            // The job form uses the same date range and work unit, then the position, with no
            // diploma.
            Spanned s = Html.fromHtml("<font color='#424959'>" +
                    DateUtil.getStringByFormat(userRecordExpModel.getBeginTime(), DateUtil.dateFormatYMDOT) +
                    "-" + DateUtil.getStringByFormat(userRecordExpModel.getEndTime(), DateUtil.dateFormatYMDOT)
                    + "</font><font color='#8d8d8d'>在</font><font color='#424959'>" + escape(userRecordExpModel.getWorkUnit())
                    + "</font><font color='#8d8d8d'>担任</font><font color='#424959'>" + escape(userRecordExpModel.getPosition())
                    + "</font><font color='#8d8d8d'>职位</font>");
            viewHolder.tv_text.setText(s);
        }


        return convertView;
    }

    /**
     * String.valueOf turns a null field into "null", which is then displayed. htmlEncode replaces
     * characters such as <, >, & and quotes with entities so that Html.fromHtml treats them as
     * text.
     */
    private static String escape(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    static class ViewHolder {

        private TextView tv_text;

        public ViewHolder(View convertView) {
            tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        }


        /**
         * Looks up the holder in the view's tag and creates and stores one if absent, so
         * findViewById runs once per row view.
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
