/*
 * Opens a ListViewUtils dialog titled 操作 with two fixed options and reports the chosen row's
 * position and text to an OnItemChooseListener. The option list is filled before the dialog helper
 * is created, and the helper sends clicks back to this object. Long clicks are ignored.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.widget.ListView;

import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoChooseOperation implements ListViewEvent {

	protected Context mContext;

	private ListViewUtils mLUtil;

	List<String> dataStr = new ArrayList<String>();

	private OnItemChooseListener onItemChooseListener;

	public interface OnItemChooseListener {
		public void choose(int position, String str);
	}

	public VideoChooseOperation(Context context,
			OnItemChooseListener onItemChooseListener) {

		// Must run before ListViewUtils.newInstance so the dialog gets both options. Calling
		// setData again adds the same two entries a second time.
		setData();

		mLUtil = ListViewUtils.newInstance(dataStr, "操作", context);
		mLUtil.setOnListViewClick(this);
		this.mContext = context;
		this.onItemChooseListener = onItemChooseListener;

	}

	public void show() {
		// The helper is created in the constructor, so this check only matters if newInstance
		// returns null.
		if (mLUtil != null) {
			mLUtil.show();
		}
	}

	public void setData() {

		dataStr.add("拍摄");
		dataStr.add("本地视频");

	}

	@Override
	public void onItemClickEvent(int position, String str, ListView lv) {
		if (onItemChooseListener != null) {
			onItemChooseListener.choose(position, str);
		}

	}

	@Override
	public void onItemLongClickEvent(int position, String str) {
	}

}
