/*
 * Binds system notices to list rows through CommonAdapter. Each row shows its formatted creation
 * time, and the notice type picks which of three content views is visible; only the plain-text
 * type has its content filled in.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;
import com.elmebex.zhilubaby.bean.NoticeMsgCursor;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.widget.EmoTextView;

import java.util.List;

public class NoticeMsgAdapter extends CommonAdapter<NoticeMsgCursor> {

    public NoticeMsgAdapter(Context context, List<NoticeMsgCursor> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, View convertView, int position, int viewType, NoticeMsgCursor noticeMsg) {
        // All three views are hidden first because holders are reused; a type that matches none of
        // the three shows only the time.
        holder.setVisibility(R.id.id_notice_msg, View.GONE);
        holder.setVisibility(R.id.id_notice_img, View.GONE);
        holder.setVisibility(R.id.id_notice_url, View.GONE);

        String time = MyTime.geTime(noticeMsg.getCreate_time());
        holder.setText(R.id.time, time);
        String notice_type = noticeMsg.getNotice_type();
        if ("SYSTEXT".equals(notice_type)) {
            holder.setVisibility(R.id.id_notice_msg, View.VISIBLE);
            EmoTextView id_notice_msg = (EmoTextView) holder.getView(R.id.id_notice_msg);
            // The content is rendered as HTML text by the emoji-aware view.
            id_notice_msg.setHtmlText(noticeMsg.getNotice_content());
        } else if ("SYSTURL".equals(notice_type)) {
            holder.setVisibility(R.id.id_notice_img, View.VISIBLE);
        } else if ("SYSTTEXTURL".equals(notice_type)) {
            holder.setVisibility(R.id.id_notice_url, View.VISIBLE);
        }
    }

}
