/*
 * Tells a PullToRefreshLayout when the list sits at its top or bottom edge, so that a pull there
 * can be taken over; setCanPullUp can switch pulling up off.
 */
package com.elmebex.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that a PullToRefreshLayout can pull down at its first row and, while setCanPullUp
 * allows it, up at its last row.
 */
public class PullableListView extends ListView implements Pullable {

    private boolean mCanPullUp = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullUp(boolean canPullUp) {
        mCanPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        // An empty list can always be pulled down; otherwise the first row must be shown, with its
        // top not scrolled above the list's top.
        return getCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (!mCanPullUp) {
            return false;
        }
        // An empty list allows a pull up whenever pulling up is enabled.
        if (getCount() == 0) {
            return true;
        }
        // Child indexes count only the visible rows, so the last visible row is child last minus
        // first; e.g. with rows 5 to 12 shown, it is child 7.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // True only when the final adapter row is shown and its bottom fits inside the list's
        // measured height.
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }
}
