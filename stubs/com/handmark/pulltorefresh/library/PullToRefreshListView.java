package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshListView: a ListView that refreshes on a pull
 * from its top or past its last row (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        View first = refreshableView.getChildAt(0);
        return first == null || refreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        return last == null || refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
                && last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }
}
