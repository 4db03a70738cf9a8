package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elmebex.zhilubaby.R;

/**
 * The library's StickyNavLayout, with the calls of the older screens: scrollTo() scrolls the top
 * view away so the tabs stick at the top, setHideTop(true) does so once the layout is known.
 */
public class StickyNavLayout extends com.pelroria.commonlibrary.view.StickyNavLayout {

    private boolean mHideTop;

    public StickyNavLayout(Context context) {
        super(context);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollTo() {
        View top = findViewById(R.id.id_stickynavlayout_topview);
        if (top != null) {
            scrollTo(0, top.getMeasuredHeight());
        }
    }

    public void setHideTop(boolean hideTop) {
        mHideTop = hideTop;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHideTop) {
            scrollTo();
        }
    }
}
