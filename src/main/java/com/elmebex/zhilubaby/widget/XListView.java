/*
 * Adapts RefreshListView's single OnRefreshListener to the IXListViewListener pair of callbacks.
 * Pull-to-refresh is passed on only after setPullRefreshEnable(true), because the flag starts
 * false. Enabling load-more is handed straight to the base class through setLoadingMore.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RefreshListView driven through the XListView calls of the growth-diary screens: pull to
 * refresh and load more can each be switched off, stopRefresh / stopLoadMore end them.
 */
public class XListView extends RefreshListView {

    /**
     * Starts false, so pull-down refreshes reach the listener only after it has been switched on.
     */
    private boolean mRefreshEnabled;
    private IXListViewListener mListener;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                if (mRefreshEnabled && mListener != null) {
                    mListener.onRefresh();
                }
            }

            @Override
            public void onLoadingMore() {
                // No flag is checked here; whether load-more can happen at all is decided by
                // setLoadingMore in the base class.
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        setLoadingMore(enable);
    }

    /**
     * Callers call this once their refresh data has arrived, to hide the header again.
     */
    public void stopRefresh() {
        hideHeaderView();
    }

    public void stopLoadMore() {
        hideFooterView();
    }
}
