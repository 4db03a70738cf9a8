/*
 * Base ListView adapter over a list of items, with one current row layout id. getView asks the
 * subclass for the view type, lets it set mLayoutId for the item, fetches a recycled or new
 * BaseViewHolder, and hands that holder to conver to fill. init must run before the adapter is
 * shown, from a constructor or called directly, because getCount reads mDatas and getView uses
 * mContext. The add, remove and update methods change the list in place, call
 * notifyDataSetChanged, and return the adapter for chaining.
 */
package com.pelroria.commonlibrary.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.interfaceEvent.IAdapter;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter implements IAdapter<T> {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public CommonAdapter() {

    }

    public CommonAdapter(Context context, List<T> datas) {
        init(context, datas);
    }

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        init(context, datas, layoutId);
    }

    public CommonAdapter init(Context context, List<T> datas) {
        return init(context, datas, null);
    }

    /**
     * A null layoutId keeps the current mLayoutId, so a subclass can set it on its own or in
     * setLayoutIdByViewType.
     */
    public CommonAdapter init(Context context, List<T> datas, Integer layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        if (layoutId != null) {
            this.mLayoutId = layoutId;
        }
        return this;
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = null;
        try {
            int viewType = getItemViewType(position);
            // This runs before the holder is fetched, so a layout chosen here is used when a new
            // row is inflated; a recycled row is reused as it is.
            setLayoutIdByViewType(viewType, getItem(position));
            // holder is still null at this point. If this returns false, no holder is fetched and
            // conver receives null.
            if (beforeGetView(position, convertView, parent, holder)) {
                holder = BaseViewHolder.get(mContext, convertView, parent, mLayoutId, position);
            }
            conver(holder, position, viewType, getItem(position));
        } catch (Exception e) {
            if (holder == null) {
                // Without a holder there is no row to return, so the error is rethrown. Once a
                // holder exists, a binding error is only printed and the row is still shown.
                throw new IllegalStateException(e);
            }
            e.printStackTrace();
        }
        // A subclass whose beforeGetView declines the holder keeps the row that it was given.
        return holder != null ? holder.getConvertView() : convertView;
    }

    /**
     * Hook for lists with several layouts: set mLayoutId for the item's view type here; the
     * default keeps a single layout.
     */
    protected void setLayoutIdByViewType(int viewType, T item) {

    }

    public abstract void conver(BaseViewHolder holder, int position, int viewType, T item);

    protected boolean beforeGetView(int position, View convertView, ViewGroup parent, BaseViewHolder holder) {
        return true;
    }

    protected void startActivity(Class cls) {
        ActivityUtils.init(mContext, cls).start();
    }

    protected void showToast(String text) {
        BaseUtils.showToast(text);
    }

    protected String getString(int resId) {
        return BaseUtils.getString(resId);
    }

    @Override
    public CommonAdapter remove(int position) {
        // Removal by index follows List.remove, so a position outside the list throws
        // IndexOutOfBoundsException.
        mDatas.remove(position);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public CommonAdapter remove(T t) {
        if (t != null) {
            // Only the first element equal to t is removed; a null argument changes nothing and
            // skips the refresh.
            mDatas.remove(t);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonAdapter removeAll() {
        // Before init has supplied a list, this does nothing.
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonAdapter update(int pos, T t) {
        // A null item is ignored rather than stored at pos.
        if (t != null) {
            mDatas.set(pos, t);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonAdapter add(int pos, List<T> mT) {
        // Lists that BaseUtils.isListNotEmpty rejects leave the data unchanged and skip the
        // refresh.
        if (BaseUtils.isListNotEmpty(mT)) {
            mDatas.addAll(pos, mT);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonAdapter add(List<T> mT) {
        if (BaseUtils.isListNotEmpty(mT)) {
            mDatas.addAll(mT);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonAdapter add(T t) {
        if (t != null) {
            mDatas.add(t);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public List<T> getDatas() {
        return mDatas;
    }
}
