/*
 * Stacks its children vertically and scrolls the whole layout by at most the top view's height.
 * onMeasure sizes the last child to fill the layout less the views between it and the first child.
 * onSizeChanged refreshes the top view's height. onInterceptTouchEvent takes over drags that
 * should move the layout, onTouchEvent applies them through scrollBy, and scrollTo clamps every
 * scroll to 0..mTopViewHeight. mLastY is shared by both touch methods as the y of the last applied
 * move.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;

/**
 * A vertical layout whose top view (id_stickynavlayout_topview) scrolls away first: a drag moves
 * the whole layout until the top view is gone, so that the views below it stick at the top; the
 * last child is as high as the layout less the views between it and the top view.
 * initTopViewHeight takes the top view's new height after its content changed.
 */
public class StickyNavLayout extends LinearLayout {
    private final int mTouchSlop;
    /**
     * Upper limit of the scroll. It stays 0 until the top view is found, and 0 allows no scroll at
     * all.
     */
    private int mTopViewHeight;
    private float mLastY;
    private boolean mDragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void initTopViewHeight() {
        View top = findViewById(R.id.id_stickynavlayout_topview);
        if (top != null) {
            mTopViewHeight = top.getMeasuredHeight();
            // requestLayout re-measures the children using the new height.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count > 1) {
            int between = 0;
            for (int i = 1; i < count - 1; i++) {
                between += getChildAt(i).getMeasuredHeight();
            }
            View content = getChildAt(count - 1);
            // Example: a 1000px layout with 100px of views between gives the last child exactly
            // 900px, so once the top view has scrolled away the middle views and the last child
            // fill the layout.
            content.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                    content.getLayoutParams().width), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - between, MeasureSpec.EXACTLY));
            // The measured height becomes the top view plus the rest, taller than the space given,
            // so scrolling by the top view's height brings the bottom into view.
            setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() + between + content.getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The children have been measured by the time the size changes, so the top view's measured
        // height is current here.
        initTopViewHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - mLastY;
            View content = getChildAt(getChildCount() - 1);
            boolean hidden = getScrollY() >= mTopViewHeight;
            // Takes over an upward drag while the top view still shows. It also takes over a
            // downward drag while the layout is scrolled, provided the last child cannot scroll up
            // any further.
            if (Math.abs(dy) > mTouchSlop && ((!hidden && dy < 0)
                    || (dy > 0 && getScrollY() > 0 && (content == null || !content.canScrollVertically(-1))))) {
                mDragging = true;
                // Restarts from the interception point, so the first scroll does not jump by the
                // slop already moved.
                mLastY = event.getY();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Example: a last y of 500 and a new y of 470 scroll by 30, moving towards hiding the
            // top view; scrollBy goes through the clamping scrollTo.
            scrollBy(0, (int) (mLastY - event.getY()));
            mLastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with mTopViewHeight 300, a request for 350 stops at 300 and a request for -20
        // stops at 0.
        super.scrollTo(x, Math.max(0, Math.min(y, mTopViewHeight)));
    }
}
