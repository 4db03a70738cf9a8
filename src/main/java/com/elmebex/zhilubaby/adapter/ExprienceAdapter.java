/*
 * Binds UserRecordExpModel entries to rows that describe either an education or a work experience,
 * switching the labels by expType. Rows reuse a ViewHolder cached in the view tag. The add label
 * does not change the list itself. Instead it sends a Message to the Handler given to the
 * constructor, carrying the entry's type and row position, and the Handler's owner decides what to
 * do. The EditText fields are looked up in the holder but not filled by getView.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecordExpModel;

import java.util.ArrayList;
import java.util.List;

public class ExprienceAdapter extends BaseAdapter {

    private List<UserRecordExpModel> userRecordExpModels;
    private LayoutInflater inflater;
    /**
     * Receives the add-button messages; it is supplied by the caller and is not checked for null.
     */
    private Handler handler;
    private Context mContext;

    public ExprienceAdapter(Handler handler, Context mContext,
            List<UserRecordExpModel> userRecordExpModels) {
        this.handler = handler;
        this.mContext = mContext;
        this.userRecordExpModels = userRecordExpModels == null ? new ArrayList<UserRecordExpModel>()
                : userRecordExpModels;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the adapter's live list reference, so changes made by the caller show on the next
     * rebind; never returns null.
     */
    public List<UserRecordExpModel> getUserRecordExpModels() {
        if (userRecordExpModels == null) {
            userRecordExpModels = new ArrayList<UserRecordExpModel>();
        }
        return userRecordExpModels;
    }

    /**
     * Replaces the list reference (null becomes empty) and triggers a rebind of the visible rows.
     */
    public void update(List<UserRecordExpModel> userRecordExpModels) {
        this.userRecordExpModels = userRecordExpModels == null ? new ArrayList<UserRecordExpModel>()
                : userRecordExpModels;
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
        // The position serves as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_adaper_exprience, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        final UserRecordExpModel userRecordExpModel = userRecordExpModels.get(position);
        // Auto-unboxing the Integer in the comparison below throws NullPointerException if expType
        // is null.
        Integer expType = userRecordExpModel.getExpType();// 0 是教育经历 1是工作经历
        // Only 0 selects the education layout, which shows ll_eduction; any other value, not just
        // 1, gets the work labels and hides that section.
        if(expType == 0){
            viewHolder.ll_eduction.setVisibility(View.VISIBLE);
            viewHolder.tv_type.setText("教育经历：");
            viewHolder.tv_time.setText("就读时间：");
            viewHolder.tv_desc.setText("学习成就：");
            viewHolder.tv_unit.setText("学校");
            viewHolder.tv_do.setText("就读");
            viewHolder.tv_do_what.setText("专业");
        }else{
            viewHolder.ll_eduction.setVisibility(View.GONE);
            viewHolder.tv_type.setText("工作经历");
            viewHolder.tv_time.setText("任职时间：");
            viewHolder.tv_desc.setText("职位描述：");
            viewHolder.tv_unit.setText("公司");
            viewHolder.tv_do.setText("担任");
            viewHolder.tv_do_what.setText("职位");
        }
        // The listener is replaced on each bind and captures the final position and model, so a
        // recycled row reports the entry it currently shows.
        viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                // what carries the experience type and arg1 the row, e.g. tapping add on the third
                // row of a work entry sends what=1, arg1=2.
                message.what = userRecordExpModel.getExpType();
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's labels, inputs and education section so findViewById runs once per inflated
     * row.
     */
    static class ViewHolder {
        private TextView tv_type;
        private TextView tv_add;
        private TextView tv_time;
        private EditText et_begin_time;
        private EditText et_end_time;
        private TextView tv_desc;
        private EditText et_work_unit;
        private TextView tv_unit;
        private TextView tv_do;
        private EditText et_position;
        private TextView tv_do_what;
        private EditText tv_diploma;
        private LinearLayout ll_eduction;
        public ViewHolder(View convertView){
            this.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            this.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            this.et_begin_time = (EditText) convertView.findViewById(R.id.et_begin_time);
            this.et_end_time = (EditText) convertView.findViewById(R.id.et_end_time);
            this.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            this.et_work_unit = (EditText) convertView.findViewById(R.id.et_work_unit);
            this.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            this.tv_do = (TextView) convertView.findViewById(R.id.tv_do);
            this.et_position = (EditText) convertView.findViewById(R.id.et_position);
            this.tv_do_what = (TextView) convertView.findViewById(R.id.tv_do_what);
            this.tv_diploma = (EditText) convertView.findViewById(R.id.tv_diploma);
            this.ll_eduction = (LinearLayout)convertView.findViewById(R.id.ll_eduction);
        }

        /**
         * Returns the holder stored in the view's tag, creating and tagging one on the first bind
         * of a new row.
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
