/*
 * Base adapter for DragSortGridView that receives reorder callbacks; returning null from
 * getReorderArray makes the grid build its own ReorderArray.
 */
package com.pelroria.commonlibrary.view.dropview;

import android.widget.BaseAdapter;

public abstract class DragSortAdapter extends BaseAdapter implements DragSortGridView.OnReorderContentListener {

    public ReorderArray getReorderArray() {
        return null;
    }

}
