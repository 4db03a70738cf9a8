package com.elmebex.zhilubaby.common.util.ui.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A legacy screen in a sequence of pages: a horizontal fling to the left shows the next page,
 * to the right the previous one.
 */
public abstract class BaseAnimActivity extends BaseActivity {
    private GestureDetector gestureDetector;

    protected abstract void showNextPage();

    protected abstract void showPreviousPage();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (e1 == null || Math.abs(e2.getX() - e1.getX()) < 200 || Math.abs(velocityX) < Math.abs(velocityY)) {
                        return false;
                    }
                    if (e2.getX() < e1.getX()) {
                        showNextPage();
                    } else {
                        showPreviousPage();
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
