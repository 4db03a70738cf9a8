package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.pelroria.commonlibrary.view.RollGridView;

/**
 * One row of items that scrolls sideways (the library's RollGridView), with item clicks.
 */
public class HorizontalListView extends RollGridView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getGridView().setOnItemClickListener(listener);
    }
}
