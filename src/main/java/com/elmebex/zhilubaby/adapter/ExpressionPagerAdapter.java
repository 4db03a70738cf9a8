package com.elmebex.zhilubaby.adapter;

import android.view.View;

import com.pelroria.commonlibrary.adapter.FaceVPAdapter;

import java.util.List;

/**
 * The pages of the emoticon panel, one prepared grid view each: the library's emoji pager adapter.
 */
public class ExpressionPagerAdapter extends FaceVPAdapter {

    public ExpressionPagerAdapter(List<View> views) {
        super(views);
    }
}
