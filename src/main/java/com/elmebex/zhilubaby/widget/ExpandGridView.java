package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that shows all its rows inside a scrolling page: the older screens' name for
 * NoScrollGridView.
 */
public class ExpandGridView extends NoScrollGridView {

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
