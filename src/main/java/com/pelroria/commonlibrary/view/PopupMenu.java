/*
 * Builds a popup list of strings from a caller-supplied list and anchor view. It is configured by
 * chained calls, setWidth and setBackground, and then built by init. init creates the ListView,
 * the PopAdapter and the PopupWindow, so every method that touches those must come after it. Items
 * are edited through the data list followed by notifyDataSetChanged. The menu is shown either as a
 * drop-down below an anchor or above one.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class PopupMenu {
    private LinearLayout menuLayout;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private Context context;
    private PopAdapter popAdapter;
    /**
     * Read only in init, so setWidth has to be called before init to have any effect.
     */
    private int mPopupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mLayoutDraw = R.drawable.card_style;
    /**
     * Holds the instance from the latest newInstance call.
     */
    private static PopupMenu mPopupMenu;
    private List<String> mDatas;
    private View parentView;

    public PopupMenu(Context context, View view, List<String> datas) {
        mDatas = datas;
        this.context = context;
        this.parentView = view;
    }

    public static PopupMenu newInstance(Context context, View view, List<String> datas) {
        mPopupMenu = new PopupMenu(context, view, datas);
        return mPopupMenu;
    }

    /**
     * Only MATCH_PARENT is kept as given. Any other value, such as 300, is replaced by the
     * R.dimen.popmenu_width size in pixels.
     */
    public PopupMenu setWidth(int popmenuwidth) {
        if (popmenuwidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            this.mPopupWidth = popmenuwidth;
        } else {
            this.mPopupWidth = context.getResources().getDimensionPixelSize(R.dimen.popmenu_width);
        }
        return this;
    }

    public PopupMenu setBackground(int drawId) {
        this.mLayoutDraw = drawId;
        return this;
    }

    /**
     * With the mask, the popup is full height and uses a translucent black ColorDrawable, and
     * tapping the layout outside the list dismisses it. Without the mask, the popup wraps its
     * content. The window is created non-focusable; focus is turned on only when it is shown.
     */
    public PopupMenu init(boolean isShowMaskLayer) {
        menuLayout = new LinearLayout(context);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mListView = new ListView(context);
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setSelector(R.drawable.card_style);
        mListView.setBackgroundColor(Color.WHITE);

        popAdapter = new PopAdapter(context, mDatas, R.layout.pomenu_item);
        mListView.setAdapter(popAdapter);

        menuLayout.addView(mListView);

        if (isShowMaskLayer) {
            mPopupWindow = new PopupWindow(menuLayout, mPopupWidth, ViewGroup.LayoutParams.MATCH_PARENT, false);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            mPopupWindow.setBackgroundDrawable(dw);

            menuLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            mPopupWindow = new PopupWindow(menuLayout, mPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        return this;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnTouchListener(View.OnTouchListener touch) {
        mPopupWindow.setTouchInterceptor(touch);
    }

    /**
     * Appends to the list passed to the constructor, so that list must be modifiable; an
     * unmodifiable one throws UnsupportedOperationException. clear and removeAll below behave the
     * same way.
     */
    public void addItems(String[] items) {
        for (String s : items)
            mDatas.add(s);
        popAdapter.notifyDataSetChanged();
    }

    public void addItem(String item) {
        mDatas.add(item);
        popAdapter.notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        popAdapter.notifyDataSetChanged();
    }

    public void removeAll() {
        mDatas.clear();
        popAdapter.notifyDataSetChanged();
    }

    public void showAsDropDown(View parent) {
        mPopupWindow.showAsDropDown(parent, 0, 0);
        setPopupStatus();
    }

    /**
     * Places the popup above the anchor, lined up with its left edge. For example, an anchor top
     * at y=800 and a list height of 240 from BaseUtils.getTotalHeightofListView gives a popup top
     * at y=560.
     */
    public void showAtLocation(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - BaseUtils.getTotalHeightofListView(mListView));
        setPopupStatus();
    }

    /**
     * Runs after showing, and update() applies the focus and outside-touch flags to the window
     * that is already showing.
     */
    private void setPopupStatus() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public ListView getListView() {
        return mListView;
    }

    private final class PopAdapter extends CommonAdapter<String> {
        public PopAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Each row shows its string in the R.id.textView of R.layout.pomenu_item.
         */
        @Override
        public void conver(BaseViewHolder holder, int position, int viewType, String str) {
            holder.setText(R.id.textView, str);
        }
    }

}
