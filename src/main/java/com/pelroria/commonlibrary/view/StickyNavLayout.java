package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;

/**
 * A vertical layout whose top view (id_stickynavlayout_topview) scrolls away first, so that the
 * views below it stick at the top; initTopViewHeight takes the top view's new height after its
 * content changed.
 */
public class StickyNavLayout extends LinearLayout {
    private int mTopViewHeight;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initTopViewHeight() {
        View top = findViewById(R.id.id_stickynavlayout_topview);
        if (top != null) {
            mTopViewHeight = top.getMeasuredHeight();
            requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initTopViewHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, mTopViewHeight)));
    }
}
