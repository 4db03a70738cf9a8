/*
 * Builds a ListViewUtils action list titled 操作 and forwards item taps to an OnItemChooseListener.
 * The two-argument constructor lists 发布, 取消发布 and 编辑. The status constructor lists the caller's
 * status text followed by 编辑.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.widget.ListView;

import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeOperation implements ListViewEvent {
	List<String> dataStr = new ArrayList<String>();
	private ListViewUtils mLUtil;
	protected Context mContext;

	public ResumeOperation(Context context, OnItemChooseListener onItemChooseListener) {
		setData();
		mLUtil = ListViewUtils.newInstance(dataStr, "操作", context);
		mLUtil.setOnListViewClick(this);
		mContext = context;
		this.onItemChooseListener = onItemChooseListener;
	}

	public ResumeOperation(Context context, OnItemChooseListener onItemChooseListener, String status) {
		// Fills dataStr before newInstance receives it. A null status is added as an entry
		// unchanged.
		setData(status);
		mLUtil = ListViewUtils.newInstance(dataStr, "操作", context);
		mLUtil.setOnListViewClick(this);
		mContext = context;
		this.onItemChooseListener = onItemChooseListener;
	}

	public void show() {
		if (mLUtil != null) {
			mLUtil.show();
		}
	}

	public void setData() {
		dataStr.add("发布");
		dataStr.add("取消发布");
		dataStr.add("编辑");
	}

	public void setData(String status) {
		dataStr.add(status);
		dataStr.add("编辑");
	}

	public interface OnItemChooseListener {
		void choose(int mark, String content);
	}

	private OnItemChooseListener onItemChooseListener;

	@Override
	public void onItemClickEvent(int position, String key, ListView lv) {
		if (onItemChooseListener != null) {
			onItemChooseListener.choose(position, key);
		}
	}

	@Override
	public void onItemLongClickEvent(int position, String key) {
	}
}
