/*
 * Callback that ListViewUtils calls with the position and text of a clicked row.
 */
package com.elmebex.zhilubaby.util;

import android.widget.ListView;

public interface ListViewEvent {
	void onItemClickEvent(int position, String text, ListView listView);

	void onItemLongClickEvent(int position, String text);
}
