/*
 * Simple list adapter whose items are either plain objects shown by toString, or maps carrying an
 * image resource and text. A divider is drawn under every row but the last.
 */
package com.pelroria.commonlibrary.adapter;

import android.content.Context;
import android.view.View;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;

import java.util.List;
import java.util.Map;

/**
 * 类描述：list适配器
 */
public class ListViewAdapter extends CommonAdapter {
    private boolean mIsShowImg = false;
    private boolean isListView = true;

    public ListViewAdapter() {
        super();
    }

    /**
     * With an explicit layout, the image form is used and isListView is cleared, so the caller's
     * layout is kept instead of item_simple.
     */
    public ListViewAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.mIsShowImg = true;
        this.isListView = false;
    }

    /**
     * No layout is passed here, so setLayoutIdByViewType supplies item_simple.
     */
    public ListViewAdapter(Context context, List datas, boolean isShowImg) {
        super(context, datas);
        this.mIsShowImg = isShowImg;
    }

    @Override
    protected void setLayoutIdByViewType(int viewType, Object item) {
        if (isListView)
            mLayoutId = R.layout.item_simple;
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object data) {
        holder.setVisibility(R.id.pic, View.VISIBLE);
        if (mIsShowImg) {
            // Image mode expects each item to be a Map with an Integer resource under "pic" and a
            // value under "text".
            Map<String, Object> d = (Map<String, Object>) data;
            holder.setBackgroundResource(R.id.pic, (Integer) d.get("pic"));
            holder.setText(R.id.text, d.get("text").toString());
        } else {
            holder.setVisibility(R.id.pic, View.GONE);
            holder.setText(R.id.text, data.toString());
        }
        holder.setVisibility(R.id.id_line, View.VISIBLE);
        // The divider is hidden on the last row only, for example at position 2 when there are 3
        // items.
        if((position + 1) == mDatas.size()){
            holder.setVisibility(R.id.id_line, View.GONE);
        }
    }
}
