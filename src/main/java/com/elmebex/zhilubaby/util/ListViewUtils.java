/*
 * Shows a string list, optionally with icons, as a ListView inside a MyDialog. A static
 * newInstance call builds the adapter and ListView and registers this object for clicks. show()
 * then creates and displays the dialog and keeps its builder. Both click handlers pass the row's
 * position and text to the ListViewEvent listener, if one is set, and then dismiss that builder.
 */
package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.widget.MyDialog;

import java.util.List;
import java.util.Map;

public class ListViewUtils implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Holds the caller's own list rather than a copy, so addData also appends to the list passed
	 * to newInstance.
	 */
	private List<String> mdataList = null;
	private List<Integer> mdataDraw = null;
	private List<Map<String, Object>> mData;
	private Context mContext;
	private MyDialog.Builder builder;
	private ListViewEvent onListViewClick;
	private BaseAdapter mAdapter = null;
	private ListView lv;
	private String mTitle;

	private ListViewUtils(List<String> dataStr, List<Integer> dataDraw, String title, Context context) {
		this.mContext = context;
		// Utils.getData pairs each string with its drawable into maps. SimpleAdapter binds their
		// "pic" and "text" keys to R.id.pic and R.id.text.
		this.mData = Utils.getData(dataStr, dataDraw);
		this.mAdapter = new SimpleAdapter(
				mContext,
				mData,
				R.layout.item_simple,
				new String[]{"pic", "text"},
				new int[]{R.id.pic, R.id.text});
		setListView(mAdapter,  title);
		mdataList = dataStr;
		mdataDraw = dataDraw;
	}

	/**
	 * Text-only form: mData and mdataDraw stay null here.
	 */
	private ListViewUtils(List<String> dataStr, String title, Context context) {
		this.mContext = context;
		this.mAdapter = new ArrayAdapter<String>(context, R.layout.item_simple_text, dataStr);
		setListView(mAdapter,  title);
		mdataList = dataStr;
	}

	private void setListView(BaseAdapter adapter, String title) {
		this.lv = new ListView(mContext);
		this.lv.setDividerHeight(0);
		this.lv.setAdapter(adapter);
		this.lv.setOnItemClickListener(this);
		this.lv.setOnItemLongClickListener(this);
		this.mTitle = title;
	}

	public static ListViewUtils newInstance(List<String> dataStr, List<Integer> dataDraw, String title, Context context) {
		return new ListViewUtils(dataStr, dataDraw, title, context);
	}

	public static ListViewUtils newInstance(List<String> dataStr, String title, Context context) {
		return new ListViewUtils(dataStr, title, context);
	}

	public MyDialog.Builder show() {
		builder =
		 		DialogUtils.showViewDialog(mContext, mTitle,
				lv);
		builder.create().show();
		return builder;
	}

	/**
	 * Works only on an instance built with drawables, since it appends to mData and mdataDraw. The
	 * map's "text" value is added to the string list, and its "pic" value must parse as an int.
	 */
	public ListViewUtils addData(Map<String, Object> value) {
		mData.add(value);
		mdataList.add(value.get("text").toString());
		mdataDraw.add(Integer.parseInt(value.get("pic").toString()));
		mAdapter.notifyDataSetChanged();
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onListViewClick != null)
			onListViewClick.onItemClickEvent(position, mdataList.get(position), lv);
		// builder comes from show(). Clicks are only possible once the dialog is showing.
		builder.dismiss();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (onListViewClick != null)
			onListViewClick.onItemLongClickEvent(position, mdataList.get(position));
		builder.dismiss();
		// Returning false reports the long press as not consumed.
		return false;
	}

	public ListViewUtils setOnListViewClick(ListViewEvent onListViewClick) {
		this.onListViewClick = onListViewClick;
		return this;
	}
}
