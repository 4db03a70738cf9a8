/*
 * Wraps a ListViewUtils list titled 发布 with the two entries 发布 and 编辑. The constructor fills
 * dataStr before building the list because ListViewUtils receives that list. Item taps arrive in
 * onItemClickEvent and are forwarded to the OnItemChooseListener with their position and text.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.widget.ListView;

import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击发布弹出列表
 */
public class PositionPublishDialog implements ListViewEvent {
    List<String> dataStr = new ArrayList<String>();
    private ListViewUtils mLUtil;
    protected Context     mContext;

    public PositionPublishDialog(Context context, OnItemChooseListener onItemChooseListener){
        // Must run before newInstance so the list is built with its entries. Calling setData again
        // appends duplicate entries.
        setData();
        mLUtil = ListViewUtils.newInstance(dataStr, "发布", context);
        mLUtil.setOnListViewClick(this);
        mContext = context;
        this.onItemChooseListener = onItemChooseListener;
    }

    /**
     * 展示列表 加载完调用
     */
    public void show(){
        if (mLUtil != null) {
            mLUtil.show();
        }
    }

    public void setData(){
        dataStr.add("发布");
        dataStr.add("编辑");
    }

    // 选择item
    // 在onItemClickEvent中回调
    public interface OnItemChooseListener {
        void choose(int mark, String content);
    }

    private OnItemChooseListener onItemChooseListener;

    @Override
    public void onItemClickEvent(int position, String key, ListView lv){
        if (onItemChooseListener != null) {
            onItemChooseListener.choose(position, key);
        }
    }

    @Override
    public void onItemLongClickEvent(int position, String key){
    }

}
