/*
 * Only passes both constructors through, so layouts using this name get the ui.view circle image
 * view unchanged.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for ui.view.CircleImageView.
 */
public class CircleImageView extends com.elmebex.zhilubaby.ui.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
