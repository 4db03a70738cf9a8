/*
 * Only passes both constructors through, so layouts using this name get the library list
 * unchanged.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the library's NoScrollListView.
 */
public class NoScrollListView extends com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
