/*
 * Callback for pull-down refresh and load-more requests from a list.
 */
package com.elmebex.zhilubaby.widget;

public interface OnRefreshListener {
	public void onDownPullRefresh();
	public void onLoadingMore();
}
