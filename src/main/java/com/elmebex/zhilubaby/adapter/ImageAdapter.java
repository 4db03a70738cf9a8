package com.elmebex.zhilubaby.adapter;

import android.content.Context;

import com.elmebex.zhilubaby.R;

import java.util.List;

/**
 * The resume's pictures: a MyGridViewAdapter with its own cell layout.
 */
public class ImageAdapter extends MyGridViewAdapter {

    public ImageAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_adapter_image);
    }
}
