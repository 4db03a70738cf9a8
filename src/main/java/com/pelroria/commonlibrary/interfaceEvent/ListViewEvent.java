/*
 * Callbacks for taps and long presses on a list row, given its position and text.
 */
package com.pelroria.commonlibrary.interfaceEvent;

import android.widget.ListView;

public interface ListViewEvent {
    public void onItemClickEvent(int position, String item, ListView lv);

    public void onItemLongClickEvent(int position, String item);
}
