/*
 * Shows one picture URL per grid cell through the library's CommonAdapter, loading each into a
 * MyImageView.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.view.MyImageView;

import java.util.List;

/**
 * Grid of pictures, one URL per cell.
 */
public class MyGridViewAdapter extends CommonAdapter<String> {

    public MyGridViewAdapter(Context context, List<String> datas) {
        // The public constructor uses item_adapter_imageview; subclasses pass their own layout,
        // which must contain an imageView of type MyImageView.
        this(context, datas, R.layout.item_adapter_imageview);
    }

    protected MyGridViewAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, String url) {
        ((MyImageView) holder.getView(R.id.imageView)).setImgUrl(url, R.drawable.ic_holder);
    }
}
