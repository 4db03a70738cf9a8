/*
 * A popup menu that shows a list of items below an anchor view, filled by a plain string adapter
 * or a map-based ListViewAdapter depending on the constructor. Both constructors call initLayout,
 * which inflates the list layout, sizes the window to its content, makes the background
 * transparent and sets the animation. The adapter and item click listener are attached after that.
 * showPopupWindow toggles the window, centring it horizontally on the screen.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.ListViewAdapter;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class TitilePopWindow extends PopupWindow {
    private Context mContext;
    private ListView listview;
    private View conentView;
    private View.OnClickListener onClickListener;
    private String showActivity;

    public TitilePopWindow(Context context, List<String> datas,
                           AdapterView.OnItemClickListener onItemClickListener) {
        initLayout(context);
        // Each string fills the text view title_textView_popupwindow inside item_titlepopupwindow.
        listview.setAdapter(new ArrayAdapter<String>(mContext,
                R.layout.item_titlepopupwindow, R.id.title_textView_popupwindow,
                datas));
        listview.setOnItemClickListener(onItemClickListener);
        // Focusable so the popup takes key and touch focus while it is shown.
        setFocusable(true);
    }

    public TitilePopWindow(Context context, List<Map<String, Object>> datas,
                           AdapterView.OnItemClickListener onItemClickListener, String showActivity) {
        initLayout(context);
        // ListViewAdapter builds the rows from maps using the simpler item layout.
        listview.setAdapter(new ListViewAdapter(context, datas, R.layout.item_titlepopupwindow_siple));
        listview.setOnItemClickListener(onItemClickListener);
        setFocusable(true);
    }

    private void initLayout(Context ctx) {
        mContext = ctx;
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置Popwindow显示的菜单布局
        conentView = inflater.inflate(R.layout.title_popupwindow_listview,
                null);
        listview = (ListView) conentView.findViewById(R.id.title_listView);
        // A divider height of 0 hides the lines between rows.
        listview.setDividerHeight(0);
        // 设置Popwindow显示的View
        this.setContentView(conentView);
        // 设置弹出和关闭时的动画
        this.setAnimationStyle(R.style.AnimationPreview);

        this.update();
    }

    /***
     * 显示窗口
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Measure the content for its real width and offset from the anchor's screen position,
        // so the popup is centred horizontally on the display.
        conentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // With a 1080 px screen, 300 px of content and the anchor at x 100, this gives 540 - 150 -
        // 100 = 290, the x offset from the anchor that showAsDropDown takes.
        int width_mid = windowManager.getDefaultDisplay().getWidth() / 2
                - conentView.getMeasuredWidth() / 2 - location[0];
        // A call while the window is shown closes it, so the same call both opens and closes the
        // menu.
        if (!this.isShowing()) {
            this.showAsDropDown(parent, width_mid, 0);
        } else {
            this.dismiss();
        }
    }
}
