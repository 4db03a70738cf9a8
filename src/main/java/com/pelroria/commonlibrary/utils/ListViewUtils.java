/*
 * Builds a ListView, or a GridView with four columns, of text items (optionally with icons) and
 * shows it inside a dialog obtained from DialogUtils. The factories choose a constructor, which
 * creates the adapter and the view and registers this object as its click and long-click listener.
 * show() must run before any tap, because the handlers dismiss the builder it stores. A tap
 * reports the item's text from mdataList to the ListViewEvent and closes the dialog.
 */
package com.pelroria.commonlibrary.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.ListViewAdapter;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyDialog.Builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表视图
 * 
 */
public class ListViewUtils implements OnItemClickListener,
		OnItemLongClickListener {
	/**
	 * Text-only rows with no title, so show() hides the dialog's title bar.
	 */
	private ListViewUtils(List<String> dataStr, Context context) {
		mContext = context;
		mAdapter = new ListViewAdapter(context, dataStr, false);
		setListView(mAdapter, null);
		mdataList = dataStr;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ListViewUtils(List<String> dataStr, String title, Context context) {
		mContext = context;
		mAdapter = new ListViewAdapter(context, dataStr, false);
		setListView(mAdapter, title);
		mdataList = dataStr;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ListViewUtils(List<String> dataStr, List<Integer> dataDraw,
			final String title, final Context context, final boolean isListView) {
		mContext = context;
		// BaseUtils.getData merges the texts and drawables into one map per row, which the adapter
		// binds.
		mData = BaseUtils.getData(dataStr, dataDraw);
		_IsListView = isListView;
		if (isListView) {
			mAdapter = new ListViewAdapter(context, mData, true);
			setListView(mAdapter, title);
		} else {
			mAdapter = new ListViewAdapter(context, mData, R.layout.item_simple_grid);
			setGridView(mAdapter, title);
		}
		mdataList = dataStr;
		mdataDraw = dataDraw;
	}

	private void setListView(BaseAdapter adapter, String title) {
		mListView = new ListView(mContext);
		mListView.setAdapter(adapter);
		// Removing dividers and using a transparent selector and cache hint means rows show no
		// highlight of their own.
		mListView.setDividerHeight(0);
		mListView.setCacheColorHint(android.R.color.transparent);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mTitle = title;
	}

	private void setGridView(BaseAdapter adapter, String title) {
		mGridView = new GridView(mContext);
		mGridView.setNumColumns(4);
		mGridView.setAdapter(adapter);
		mGridView.setCacheColorHint(android.R.color.transparent);
		mGridView.setSelector(android.R.color.transparent);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		mTitle = title;
	}

	private Context mContext;
	private ListView mListView; // 列表
	private GridView mGridView; // 列表
	private List<String> mdataList = null; // 列表数据
	private List<Integer> mdataDraw = null; // 列表图标列表
	private List<Map<String, Object>> mData; // 绑定前数据
	private BaseAdapter mAdapter = null; // 适配器
	/**
	 * False only for the grid factory; show() uses it to pick which view goes into the dialog.
	 */
	private boolean _IsListView = true;
	/**
	 * Set only by show(); both tap handlers dismiss the dialog through it.
	 */
	private Builder builder;
	private ListViewEvent onListViewClick; // 列表事件
	private String mTitle;

	public static ListViewUtils newInstance(List<String> dataStr,
			List<Integer> dataDraw, String title, Context context) {
		return new ListViewUtils(dataStr, dataDraw, title, context, true);
	}

	public static ListViewUtils newInstance(List<String> dataStr, String title,
			Context context) {
		return new ListViewUtils(dataStr, title, context);
	}

	public static ListViewUtils newGridView(List<String> dataStr,
			List<Integer> dataDraw, String title, Context context) {
		return new ListViewUtils(dataStr, dataDraw, title, context, false);
	}

	public static ListViewUtils newInstance(String title, Context context,
			String... data) {
		List<String> datas = new ArrayList<String>();
		// The varargs are copied into a new ArrayList; a call with no items gives an empty list.
		for (int i = 0; i < data.length; i++) {
			datas.add(data[i]);
		}
		return new ListViewUtils(datas, title, context);
	}

	public static ListViewUtils newInstance(Context context, String... data) {
		List<String> datas = new ArrayList<String>();
		for (int i = 0; i < data.length; i++) {
			datas.add(data[i]);
		}
		return new ListViewUtils(datas, context);
	}

	public MyDialog.Builder show() {
		if (_IsListView) {
			builder = DialogUtils.showViewDialog(mContext, mTitle, mListView);
		} else {
			builder = DialogUtils.showViewDialog(mContext, mTitle, mGridView);
		}
		// The dialog is shown before the padding and title changes, and the title view is found
		// through the builder afterwards.
		builder.create().show();
		// When the title is rejected, for example null from the untitled constructors, the title
		// bar is hidden and the view gets 10 pixels of top padding instead.
		if (!BaseUtils.isNotEmpty(mTitle)) {
			(_IsListView ? mListView : mGridView).setPadding(0, 10, 0, 0);
			builder.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		}
		return builder;
	}

	/**
	 * The map must hold "text" and "pic", and pic's text must parse as an int such as a drawable
	 * id. mdataDraw is set only by the constructor that takes icons.
	 */
	public ListViewUtils addData(Map<String, Object> value) {
		mData.add(value);
		mdataList.add(value.get("text").toString());
		mdataDraw.add(Integer.parseInt(value.get("pic").toString()));
		mAdapter.notifyDataSetChanged();
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (onListViewClick != null) {
			// The position indexes mdataList, which is in the same order as the rows.
			onListViewClick.onItemClickEvent(position, mdataList.get(position),
					mListView);
		}
		// The dialog closes whether or not a listener is set.
		builder.dismiss();
	}

	/**
	 * Reports the long press to onItemLongClickEvent and dismisses the dialog. Returning false
	 * leaves the long press unconsumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (onListViewClick != null) {
			onListViewClick.onItemLongClickEvent(position, mdataList.get(position));
		}
		builder.dismiss();
		return false;
	}

	/**
	 * May also be set after show(), because the handlers read the field at tap time.
	 */
	public ListViewUtils setOnListViewClick(ListViewEvent onListViewClick) {
		this.onListViewClick = onListViewClick;
		return this;
	}
}
