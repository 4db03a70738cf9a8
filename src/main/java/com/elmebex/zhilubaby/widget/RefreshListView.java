/*
 * Adds its own loading footer and scroll listener to the library list. Touches are checked for a
 * long enough downward drag, and scroll stops for the end of the list. mLoadingMore blocks
 * repeated onLoadingMore calls until hideFooterView clears it.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * The library's RefreshListView with the older screens' listener: a pull down at the first row
 * calls onDownPullRefresh, reaching the last row (while setLoadingMore allows it) shows a footer
 * and calls onLoadingMore. hideHeaderView / hideFooterView end either state.
 */
public class RefreshListView extends com.pelroria.commonlibrary.view.RefreshListView implements AbsListView.OnScrollListener {

    private final TextView mFooter;
    private final int mTrigger;
    private OnRefreshListener mListener;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private float mDownY;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull distance is 60 dp in pixels: at density 2.0 a lift 120 px below the press
        // triggers a refresh.
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 20, 0, 20);
        mFooter.setText(R.string.loading);
        mFooter.setVisibility(GONE);
        // Added as a non-selectable footer, so getCount includes it and the last position is this
        // footer.
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadMoreEnabled = loadingMore;
    }

    public void hideHeaderView() {
        hideDownRef();
    }

    public void hideFooterView() {
        mFooter.setVisibility(GONE);
        mLoadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && getFirstVisiblePosition() == 0 && ev.getY() - mDownY >= mTrigger && mListener != null) {
            mListener.onDownPullRefresh();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling stops, so a fling to the end calls onLoadingMore once, and
        // no more until hideFooterView resets mLoadingMore.
        if (scrollState == SCROLL_STATE_IDLE && mLoadMoreEnabled && !mLoadingMore
                && getLastVisiblePosition() == getCount() - 1 && mListener != null) {
            mLoadingMore = true;
            mFooter.setVisibility(VISIBLE);
            mListener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
