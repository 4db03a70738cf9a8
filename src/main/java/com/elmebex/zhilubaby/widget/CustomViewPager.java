/*
 * Only passes both constructors through, so layouts and code using this name get the library pager
 * unchanged.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the library's CustomViewPager.
 */
public class CustomViewPager extends com.pelroria.commonlibrary.view.CustomViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
