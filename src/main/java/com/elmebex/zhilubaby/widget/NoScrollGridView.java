/*
 * Only passes both constructors through, so layouts and subclasses such as ExpandGridView get the
 * library grid unchanged.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the library's NoScrollGridView.
 */
public class NoScrollGridView extends com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
