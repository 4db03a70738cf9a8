/*
 * Shows a row of equal-width tab titles in a grid, with a sliding underline kept in step with a
 * ViewPager. setTabs must come before any method that uses the tab list or adapter: it stores the
 * list, sizes the columns and the underline to screen width divided by tab count, and installs the
 * adapter and click handler. A tab click moves the pager and highlights that title. The host
 * forwards the pager's onPageScrolled and onPageSelected callbacks so the underline follows the
 * swipe and the highlight follows the page, while update changes one tab's badge count.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.TabMsg;

import java.util.List;

public class IndicatorTabsTips extends RelativeLayout {

	private GridView gv_tabs;
	private TextView tv_line_indicator;
	private List<TabMsg> mTabMsg;
	private ViewPager mViewpager;

	private float tabTextSize = 16f;
	private int selectedPosition;
	private Activity mContext;
	private TabsAdapter mTabsAdapter;
	private int screenWidth;
	private int indicatorLineWidth;

	public IndicatorTabsTips(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_indicator_tabs, this);

		// The cast needs an Activity context, because setIndicatorLineWidth reads its window
		// manager; any other Context throws ClassCastException here.
		mContext = (Activity) context;

		gv_tabs = (GridView) view.findViewById(R.id.gv_tabs);
		tv_line_indicator = (TextView) view
				.findViewById(R.id.tv_line_indicator);

	}

	public void setTabsTextSize(float textSize) {
		this.tabTextSize = textSize;
	}

	public void onPageSelected(int position) {
		setSelectedItem(position);
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The offset is one underline width per whole page, plus the dragged pixels divided by tab
		// count, because a full screen of paging moves the underline one tab. With 1080px and 3
		// tabs, position 1 dragged 540px gives 360 + 540/3 = 540. The division is integer.
		float offset = indicatorLineWidth * position
				+ positionOffsetPixels / mTabMsg.size();
		ViewHelper.setTranslationX(tv_line_indicator, offset);
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void setTabs(List<TabMsg> tabmsg, ViewPager viewpager) {
		this.mTabMsg = tabmsg;
		this.mViewpager = viewpager;

		View.inflate(mContext,
				R.layout.layout_indicator_tabs_item, null);

		gv_tabs.setNumColumns(mTabMsg.size());
		setIndicatorLineWidth();

		mTabsAdapter = new TabsAdapter(mTabMsg);
		gv_tabs.setAdapter(mTabsAdapter);
		gv_tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mViewpager.setCurrentItem(position);
				setSelectedItem(position);
			}
		});

	}

	public void setIndicatorLineWidth() {
		screenWidth = mContext.getWindowManager().getDefaultDisplay()
				.getWidth();
		// The underline matches a column only when the bar spans the full screen width. An empty
		// tab list throws ArithmeticException here.
		indicatorLineWidth = screenWidth / mTabMsg.size();
		tv_line_indicator.getLayoutParams().width = indicatorLineWidth;
		tv_line_indicator.requestLayout();
	}

	public void setSelectedItem(int position) {
		this.selectedPosition = position;
		mTabsAdapter.setSelectedPosition(position);
	}
	
	/**
	 * tabPos must index the list passed to setTabs. A count of zero or less hides the badge.
	 */
	public void update(int tabPos,int count)
	{
		TabMsg msg = mTabMsg.get(tabPos);
		msg.setCount(count);
		mTabsAdapter.notifyDataSetChanged();
	}
	

	class TabsAdapter extends BaseAdapter {

		List<TabMsg> mTabMsg;
		int selectedPosition;

		public TabsAdapter(List<TabMsg> tabMsg) {
			this.mTabMsg = tabMsg;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabMsg.size();
		}

		@Override
		public TabMsg getItem(int position) {
			return mTabMsg.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.layout_indicator_tabs_item, null);
			}
			ViewHolder holder = ViewHolder.getHolder(convertView);

			TabMsg tabMsg = mTabMsg.get(position);
			holder.tv_item.setText(tabMsg.getTitle());
			holder.tv_item.setTextSize(tabTextSize);
			// The adapter's selectedPosition starts at 0, so the first tab is coloured as selected
			// until a page is selected.
			if (position == selectedPosition) {

				holder.tv_item.setTextColor(getResources().getColor(
						R.color.indicator_color));
			} else {
				holder.tv_item
						.setTextColor(getResources().getColor(
								R.color.indicator_color_unselected));
			}
			// Reset first, because a recycled row may still show another tab's badge.
			holder.tv_msg_tip.setVisibility(View.GONE);
			if (tabMsg.getCount() > 0) {
				holder.tv_msg_tip.setVisibility(View.VISIBLE);
				holder.tv_msg_tip.setText(tabMsg.getCount() + "");
			}

			return convertView;
		}

	}

	static class ViewHolder {
		TextView tv_item;
		private TextView tv_msg_tip;

		public ViewHolder(View convertView) {
			this.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			this.tv_msg_tip = (TextView) convertView
					.findViewById(R.id.id_msg_tip);
		}

		/**
		 * The holder is cached in the view's tag, so the findViewById lookups run once per
		 * inflated row.
		 */
		public static ViewHolder getHolder(View convertView) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {

				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}

			return holder;
		}
	}

}
