package com.pelroria.commonlibrary.view.pull_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.pelroria.commonlibrary.interfaceEvent.IPullable;

/**
 * The ExpandableListView inside a PullToRefreshLayout: it can be pulled down at its top and up at its end.
 */
public class PullToRefreshExpandListView extends ExpandableListView implements IPullable {

    public PullToRefreshExpandListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean isPullUp() {
        return !canScrollVertically(1);
    }
}
