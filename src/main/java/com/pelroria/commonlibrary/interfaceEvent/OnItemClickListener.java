/*
 * Item click callback carrying the usual AdapterView arguments plus the row's object.
 */
package com.pelroria.commonlibrary.interfaceEvent;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object);
}
