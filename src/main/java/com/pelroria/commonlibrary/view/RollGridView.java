/*
 * Wraps a GridView in a horizontal scroll view. setAdapter gives the grid one 80dp column per item
 * and a width equal to all columns together, so the items form a single row that scrolls sideways
 * when it is wider than the view. getGridView exposes the inner grid for further setup.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;

/**
 * One row of items that scrolls sideways: a grid with a column per item.
 */
public class RollGridView extends HorizontalScrollView {
    private final GridView mGridView;

    public RollGridView(Context context) {
        this(context, null);
    }

    public RollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridView = new GridView(context);
        addView(mGridView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // At least one column, so an empty adapter still yields a valid grid. The count is read
        // only here, so later changes in the adapter's size do not change the columns.
        int columns = Math.max(1, adapter.getCount());
        // Example: density 2.0 gives 160px columns, and 5 items make the grid 800px wide.
        int columnWidth = (int) (80 * getResources().getDisplayMetrics().density);
        mGridView.setNumColumns(columns);
        mGridView.setColumnWidth(columnWidth);
        mGridView.setLayoutParams(new LayoutParams(columns * columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mGridView.setAdapter(adapter);
    }

    public GridView getGridView() {
        return mGridView;
    }
}
