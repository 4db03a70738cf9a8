/*
 * A ViewPager whose swiping can be turned off with setNoScroll, plus a single-touch callback that
 * the caller fires through onSingleTouch.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean noScroll = false;
    float curX = 0;
    float downX = 0;
    OnSingleTouchListener onSingleTouchListener;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While noScroll is true, the pager neither consumes nor intercepts touches, so swipes never
     * change the page and touches reach the child views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return noScroll ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return noScroll ? false : super.onInterceptTouchEvent(ev);
    }

    /**
     * Nothing in this class calls this. It only forwards to the listener, if one is set.
     */
    public void onSingleTouch() {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch();
        }
    }

    public void setOnSingleTouchListner(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch();
    }
}
