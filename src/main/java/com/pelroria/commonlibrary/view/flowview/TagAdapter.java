package com.pelroria.commonlibrary.view.flowview;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tags of a TagFlowLayout: getView makes the view of one tag; notifyDataChanged rebuilds the
 * layout from the data.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
