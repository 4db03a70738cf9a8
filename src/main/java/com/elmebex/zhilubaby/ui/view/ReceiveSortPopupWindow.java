/*
 * A popup offering seven sort choices, each a LinearLayout row whose first child is a selection
 * marker. newInstance inflates receive_sort with full width and wrapped height. initViews must
 * fill the seven row fields before initEvents registers this class as their click listener. A tap
 * hides every marker and shows the tapped row's marker. It then passes that row's zero-based
 * position to the optional listener and dismisses the popup.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.maplibrary.ui.pop.BasePopupWindow;

public class ReceiveSortPopupWindow extends BasePopupWindow implements View.OnClickListener {

	/**
	 * Rows index1 to index7 report positions 0 to 6; child 0 of each row is its marker.
	 */
	private LinearLayout	index1;
	private LinearLayout	index2;
	private LinearLayout	index3;
	private LinearLayout	index4;
	private LinearLayout	index5;
	private LinearLayout	index6;
	private LinearLayout	index7;

	private Context			mContext;

	/**
	 * Inflates receive_sort with width matching the parent and height wrapping its content.
	 */
	public static ReceiveSortPopupWindow newInstance(Context context) {
		View view = BaseUtils.inflate(context, R.layout.receive_sort);
		view.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return new ReceiveSortPopupWindow(context, view);
	}

	public ReceiveSortPopupWindow(Context context, View contentView) {
		super(context, contentView);
	}

	@Override
	public void initViews() {
		index1 = (LinearLayout) findViewById(R.id.index1);
		index2 = (LinearLayout) findViewById(R.id.index2);
		index3 = (LinearLayout) findViewById(R.id.index3);
		index4 = (LinearLayout) findViewById(R.id.index4);
		index5 = (LinearLayout) findViewById(R.id.index5);
		index6 = (LinearLayout) findViewById(R.id.index6);
		index7 = (LinearLayout) findViewById(R.id.index7);
	}

	@Override
	public void initEvents() {
		index1.setOnClickListener(this);
		index2.setOnClickListener(this);
		index3.setOnClickListener(this);
		index4.setOnClickListener(this);
		index5.setOnClickListener(this);
		index6.setOnClickListener(this);
		index7.setOnClickListener(this);
	}

	@Override
	public void initDatas() {

	}

	/**
	 * Centres the popup in the window that v belongs to, with no offset.
	 */
	public void show(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Optional; while it is null, taps still update markers and dismiss the popup.
	 */
	private OnSortItemSelectListener onSortItemSelectListener;

	public void setOnSortItemSelectListener(OnSortItemSelectListener onSortItemSelectListener) {
		this.onSortItemSelectListener = onSortItemSelectListener;
	}

	@Override
	public void onClick(View view) {
		// Clearing all seven markers first keeps at most one visible. Because the views persist
		// with the instance, the last choice remains marked on the next show.
		index1.getChildAt(0).setVisibility(View.INVISIBLE);
		index2.getChildAt(0).setVisibility(View.INVISIBLE);
		index3.getChildAt(0).setVisibility(View.INVISIBLE);
		index4.getChildAt(0).setVisibility(View.INVISIBLE);
		index5.getChildAt(0).setVisibility(View.INVISIBLE);
		index6.getChildAt(0).setVisibility(View.INVISIBLE);
		index7.getChildAt(0).setVisibility(View.INVISIBLE);
		// For example, tapping index6 makes its marker visible and reports 5.
		switch (view.getId()) {
			case R.id.index1:
				index1.getChildAt(0).setVisibility(View.VISIBLE);
				if (onSortItemSelectListener != null) {
					onSortItemSelectListener.sortItemSelect(0);
				}
				break;
			case R.id.index2:
				index2.getChildAt(0).setVisibility(View.VISIBLE);
				if (onSortItemSelectListener != null) {
					onSortItemSelectListener.sortItemSelect(1);
				}
				break;
			case R.id.index3:
				index3.getChildAt(0).setVisibility(View.VISIBLE);
				if (onSortItemSelectListener != null) {
					onSortItemSelectListener.sortItemSelect(2);
				}
				break;
			case R.id.index4:
				index4.getChildAt(0).setVisibility(View.VISIBLE);
				if (onSortItemSelectListener != null) {
					onSortItemSelectListener.sortItemSelect(3);
				}
				break;
			case R.id.index5:
				index5.getChildAt(0).setVisibility(View.VISIBLE);
				if (onSortItemSelectListener != null) {
					onSortItemSelectListener.sortItemSelect(4);
				}
				break;
			case R.id.index6:
				index6.getChildAt(0).setVisibility(View.VISIBLE);
				if (onSortItemSelectListener != null) {
					onSortItemSelectListener.sortItemSelect(5);
				}
				break;
			case R.id.index7:
				index7.getChildAt(0).setVisibility(View.VISIBLE);
				if (onSortItemSelectListener != null) {
					onSortItemSelectListener.sortItemSelect(6);
				}
				break;
			default:
				break;
		}
		// Runs for every click, including ids that match no case.
		dismiss();
	}

	/**
	 * where is the zero-based row position, from 0 for index1 to 6 for index7.
	 */
	public interface OnSortItemSelectListener {
		public void sortItemSelect(int where);
	}
}
