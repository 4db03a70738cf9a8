/*
 * Only passes both constructors through, so layouts using this name get the ui.view expandable
 * text view unchanged.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for ui.view.ExpandableTextView.
 */
public class ExpandableTextView extends com.elmebex.zhilubaby.ui.view.ExpandableTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
