/*
 * Adds one centred hint TextView as a non-selectable header in the constructor. hideDownRef sets
 * the hint GONE, but it stays in the list as its header row.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-down hint as its header; hideDownRef takes the hint away.
 */
public class RefreshListView extends ListView {
    private final TextView mDownRef;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDownRef = new TextView(context);
        mDownRef.setGravity(Gravity.CENTER);
        mDownRef.setText("下拉刷新");
        // Added in the constructor, before any adapter can be set, which older ListView versions
        // require of header views.
        addHeaderView(mDownRef, null, false);
    }

    public void hideDownRef() {
        mDownRef.setVisibility(GONE);
    }
}
