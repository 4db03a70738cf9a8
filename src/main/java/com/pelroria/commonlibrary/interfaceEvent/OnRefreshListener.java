/*
 * Callbacks for pull-down refresh and for loading more at the list end.
 */
package com.pelroria.commonlibrary.interfaceEvent;

public interface OnRefreshListener {
    /**
     * 下拉刷新
     */
    void onDownPullRefresh();

    /**
     * 加载更多
     */
    void onLoadingMore();
}
