/*
 * Wraps a ListViewUtils list dialog titled "发布" that offers two fixed choices. A tap is forwarded
 * to the OnItemChooseListener with its position and text: 0 with "图文" or 1 with "视频". setData runs
 * first in the constructor because the filled list is handed to ListViewUtils. Each further call
 * to setData appends both entries again.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.widget.ListView;

import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicPublishDialog implements ListViewEvent {

    private ListViewUtils mLUtil;
    protected Context mContext;
    List<String> dataStr = new ArrayList<String>();
    private OnItemChooseListener onItemChooseListener;

    public DynamicPublishDialog(Context _Context, OnItemChooseListener onItemChooseListener) {
        setData();
        mLUtil = ListViewUtils.newInstance(dataStr, "发布", _Context);
        mLUtil.setOnListViewClick(this);
        mContext = _Context;
        this.onItemChooseListener = onItemChooseListener;
    }

    public void show() {
        // show does nothing if the list helper was not created.
        if (mLUtil != null) {
            mLUtil.show();
        }
    }

    //数据
    public void setData() {
        dataStr.add("图文");
        dataStr.add("视频");
    }

    @Override
    public void onItemClickEvent(int _Position, String _Value, ListView _ListView) {
        // A null listener makes item clicks a no-op.
        if (null != onItemChooseListener) {
            onItemChooseListener.choose(_Position,_Value);
        }
    }

    @Override
    public void onItemLongClickEvent(int _Position, String _Value) {

    }

    public interface OnItemChooseListener {
        void choose(int position,String value);
    }
}
