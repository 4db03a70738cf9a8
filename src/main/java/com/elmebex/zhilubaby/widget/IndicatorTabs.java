/*
 * Tab strip over a ViewPager: a GridView with one column per label, and a line under it that
 * slides with the pager. setTabs must run first, since it stores the labels, sizes the line and
 * installs the adapter that the other methods use. The class does not register itself on the
 * ViewPager. Instead, the owner forwards the pager's onPageSelected and onPageScrolled calls to
 * the methods of the same name. Tapping a tab moves the pager and highlights that label.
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

public class IndicatorTabs extends RelativeLayout {

    private Activity mContext;
    private GridView gv_tabs;
    private TextView tv_line_indicator;
    private ViewPager mViewpager;
    private TabsAdapter mTabsAdapter;
    private int selectedPosition;
    String mTabs[];
    private int indicatorLineWidth;
    private int screenWidth; // 屏幕宽度

    public IndicatorTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as root, so the strip's views become children of this layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_indicator_tabs, this);
        // The context must be an Activity, because the window manager is needed for the screen
        // width. Any other context makes this cast fail.
        mContext = (Activity) context;
        gv_tabs = (GridView) inflate.findViewById(R.id.gv_tabs);
        tv_line_indicator = (TextView) inflate.findViewById(R.id.tv_line_indicator);
    }

    // 设置文字的大小
    private float tabTextSize = 16f;

    /**
     * getView reads this size, so a new value shows on the next redraw of the tabs.
     */
    public void setTabsTextSize(float size) {
        this.tabTextSize = size;
    }

    /**
     * Only changes the highlighted label. onPageScrolled moves the line.
     */
    public void onPageSelected(int position) {
        setSelectedItem(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Line x is the page index × tab width, plus the pager's pixel offset divided by the tab
        // count using integer division. With 3 tabs on a 1080 px screen the tab width is 360, so
        // page 1 dragged 540 px gives 360 + 180 = 540.
        float offset = indicatorLineWidth * position + (positionOffsetPixels / mTabs.length);
        ViewHelper.setTranslationX(tv_line_indicator, offset);
    }

    public void onPageScrollStateChanged(int state) {

    }

    /** 设置标签，view,与fragment关联器 */
    public void setTabs(String[] tabs, ViewPager vp) {
        mTabs = tabs;
        mViewpager = vp;
        View.inflate(mContext, R.layout.layout_indicator_tabs_item, null);
        // 列数与标签数一致
        gv_tabs.setNumColumns(mTabs.length);

        // 设置线的宽度
        setIndicatorLineWidth();

        // The adapter's selected position starts at 0, so the first label is highlighted until a
        // selection arrives.
        mTabsAdapter = new TabsAdapter(mTabs);
        gv_tabs.setAdapter(mTabsAdapter);

        // A tap moves the pager and highlights the label at once, without waiting for a forwarded
        // page callback.
        gv_tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewpager.setCurrentItem(position);
                setSelectedItem(position);
            }
        });
    }


    // 设置线的宽度
    public void setIndicatorLineWidth() {
        screenWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Each tab gets an equal share of the screen: 1080 px over 4 tabs gives 270 px. An empty
        // tabs array throws on this division.
        indicatorLineWidth = screenWidth / mTabs.length;
        tv_line_indicator.getLayoutParams().width = indicatorLineWidth;
        tv_line_indicator.requestLayout();
    }

    /** 设置选中项 <br/>
     * @param position int */
    public void setSelectedItem(int position) {
        // Requires setTabs first, since the adapter is created there.
        selectedPosition = position;
        mTabsAdapter.setSelectedPosition(selectedPosition);
    }

    class TabsAdapter extends BaseAdapter {
        String[] mTabs;
        int selectedPosition;

        public TabsAdapter(String[] tabs) {
            mTabs = tabs;
        }

        /**
         * notifyDataSetChanged redraws the labels so their colors follow the new selection.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.length;
        }

        @Override
        public String getItem(int position) {
            return mTabs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.layout_indicator_tabs_item, null);
            }
            ViewHolder holder = ViewHolder.getHolder(convertView);
            holder.tv_item.setText(mTabs[position]);
            holder.tv_item.setTextSize(tabTextSize);
            // Both colors are set on every bind because rows are recycled and may hold the other
            // color.
            if (position == selectedPosition) holder.tv_item.setTextColor(getResources().getColor(R.color.indicator_color));
            else holder.tv_item.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
            return convertView;
        }

    }

    /**
     * Caches the label view in the row's tag, so it is looked up once per inflated row.
     */
    static class ViewHolder {
        TextView tv_item;

        public ViewHolder(View convertView) {
            tv_item = (TextView) convertView.findViewById(R.id.tv_item);
        }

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
