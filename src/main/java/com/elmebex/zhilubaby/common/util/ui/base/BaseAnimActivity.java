/*
 * Reads the theme's closing animations and builds the fling detector before handing over to
 * BaseActivity.onCreate, so both are ready when the subclass's init steps run.
 */
package com.elmebex.zhilubaby.common.util.ui.base;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A legacy screen in a sequence of pages. mDetector, fed by the screen's dispatchTouchEvent,
 * turns a horizontal fling to the left into showNextPage and to the right into
 * showPreviousPage; activityCloseEnterAnim/ExitAnim are the theme's closing animations.
 */
public abstract class BaseAnimActivity extends BaseActivity {
    protected GestureDetector mDetector;
    protected int activityCloseEnterAnim;
    protected int activityCloseExitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Two lookups are needed. The theme first gives the id of its window animation style, and
        // that style then gives the two closing animations; 0 is the fallback when either one is
        // missing.
        TypedArray windowStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        TypedArray anims = getTheme().obtainStyledAttributes(windowStyle.getResourceId(0, 0),
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnim = anims.getResourceId(0, 0);
        activityCloseExitAnim = anims.getResourceId(1, 0);
        // Both TypedArrays are recycled once their ids are read; the int ids kept in the fields
        // stay valid after that.
        windowStyle.recycle();
        anims.recycle();
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when it moves at least 200 pixels sideways and is faster
                // horizontally than vertically. For example, a 150-pixel swipe returns false, and
                // so does one with velocityX 300 and velocityY 800.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < 200 || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // A finger that moves left, ending at a smaller x than it started, means the next
                // page.
                if (e2.getX() < e1.getX()) {
                    showNextPage();
                } else {
                    showPreviousPage();
                }
                return true;
            }
        });
        // Called last so that mDetector and the animation ids are set before BaseActivity runs
        // initView and the later steps.
        super.onCreate(savedInstanceState);
    }

    protected abstract void showNextPage();

    protected abstract void showPreviousPage();
}
