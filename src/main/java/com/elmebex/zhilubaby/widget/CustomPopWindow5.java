/*
 * Shows a centered dialog listing the names of a list of DataBase items and reports the tapped one
 * to a callback. The caller builds it with the items, a title and an onSelectListener, then calls
 * show(). show() reuses one AlertDialog, inflates the dialog layout into its window and sets
 * PopItemAdapter4 on the list. Each row click first dismisses the dialog and then passes that
 * row's item to the listener.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;

import java.util.List;

/** 找人才 <br/>
 *  */
public class CustomPopWindow5 {
    private Activity mContext;
    private String mTitle;
    private AlertDialog mDialog;
    List<DataBase> dataBases;
    private LinearLayout linearLayout;
    /**
     * Window animation style, read on every show(), so a value set through setAnimResId takes
     * effect on the next call.
     */
    private int animResId = R.style.dialogWindowAnim;
    private onSelectListener onSelectListener;
    
    public CustomPopWindow5(Activity mContext, List<DataBase> dataBases, String mTitle, LinearLayout linearLayout,onSelectListener onSelectListener) {
        this.mContext = mContext;
        this.dataBases = dataBases;
        this.mTitle = mTitle;
        this.linearLayout = linearLayout;
        this.onSelectListener = onSelectListener;
    }
    
    /** 动画 <br/>
     * @param animResId */
    public void setAnimResId(int animResId) {
        this.animResId = animResId;
    }
    
    /** 选择listener */
    public interface onSelectListener
    {
        /**
         * Called with the item whose row was tapped, after the dialog has already been dismissed.
         */
        void select(DataBase db);
    }
    
    /** 显示 <br/> */
    public void show() {
        // The dialog is created once and reused by later show() calls, but the content below is
        // inflated again on each call.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this.mContext).create();
        }
        // The custom layout is set on the window only after show(), so it replaces the content the
        // AlertDialog installs for itself.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setWindowAnimations(animResId);
        // Width is 81.8% of the display width, cut to an int: a 1080 px display gives 883 px.
        // Height follows the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.818), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(mContext, R.layout.dialog_look_for_talent, null);
        params.gravity = Gravity.CENTER;
        params.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.818);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setContentView(contentView, params);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        ListView lv_item_list = (ListView) contentView.findViewById(R.id.lv_item_list);
        PopItemAdapter4 adapter4 = new PopItemAdapter4();
        lv_item_list.setAdapter(adapter4);
    }
    
    public class PopItemAdapter4 extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            // A null list yields an empty list view instead of failing.
            return dataBases != null ? dataBases.size() : 0;
        }
        
        @Override
        public DataBase getItem(int position) {
            return dataBases.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.layout_additional_item,null);
            }
            ViewHolder holder = ViewHolder.getHolder(convertView);
            // Every row but the last shows its divider. The last row hides it and uses the
            // selector with rounded bottom corners.
            if (position != dataBases.size() - 1) {
                holder.line.setVisibility(View.VISIBLE);
                holder.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey_with_bottom_conners);
            }
            holder.tv_text.setText(getItem(position).getName());
            // A new listener is set on each bind because recycled rows change position. The final
            // position captures this row's index.
            holder.tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss first and then report the selection, so the listener runs with the
                    // dialog already closed.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    onSelectListener.select(getItem(position));
                }
            });
            return convertView;
        }
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }
    
    /**
     * Caches the row's text and divider views in the row's tag, so findViewById runs once per
     * inflated row.
     */
    static class ViewHolder {
        private TextView tv_text;
        private View line;
        
        public ViewHolder(View convertView) {
            tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            line = convertView.findViewById(R.id.line);
        }
        
        /**
         * Returns the holder stored in the tag, creating and attaching one on first use.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
