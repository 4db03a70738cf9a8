/*
 * Shows a list of strings in a popup window with a transparent background, built from a fixed
 * list-container layout and a row layout that is either the default or supplied by the caller. Row
 * taps go straight to the caller's item-click listener. The constructor builds and configures
 * everything, so the popup is ready before either show method is called. showPopupWindow opens it
 * under an anchor view, or closes it if it is already open. showPopupWindow2 opens it above the
 * anchor, using the list's full height to place it.
 */
package com.elmebex.zhilubaby.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.List;

@SuppressLint("NewApi")
public class TitilePopWindow extends PopupWindow {
	ListView listview;
	View conentView;

	private View.OnClickListener onClickListener;
	private String showActivity;
	private Context mContext;
	public void setDivider(int color){
		
		// The divider is wrapped in a fresh ColorDrawable on each call, so only the colour
		// argument matters.
		listview.setDivider(new ColorDrawable(color));
	}
	public void setDividerHeight(int height){
		listview.setDividerHeight(height);
	}
	public ListView getListview() {
		return listview;
	}
	/**
	 * Uses the default row layout; see the four-argument constructor for what a row layout must
	 * contain.
	 */
	public TitilePopWindow(Context context,List<String> lists,AdapterView.OnItemClickListener onItemClickListener) {
		this(context, lists, onItemClickListener , R.layout.item_titlepopupwindow);
	}
	/**
	 * The ArrayAdapter looks up R.id.title_textView_popupwindow inside each row inflated from res,
	 * so any layout passed here must contain a TextView with that id. The list is handed to the
	 * adapter as given, so later changes to it show up only after the adapter is notified.
	 */
	public TitilePopWindow(Context context,List<String> lists,AdapterView.OnItemClickListener onItemClickListener,int res) {
		this.mContext = context;
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// 点击外部popueWindow消失
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 设置popupwindow里面显示内容的xml文件
		conentView = inflater.inflate(
				R.layout.title_popupwindow_listview, null);

		// The list is looked up in the inflated container before that container becomes the
		// content view, and it is kept so the adapter, divider setters and height measurement can
		// reach it.
		listview = (ListView) conentView.findViewById(R.id.title_listView);

		// 设置显示的View
		setContentView(conentView);
		//设置出现和消失的动画
		setAnimationStyle(R.style.AnimationPreview);
		
		update();

		// Each string becomes one row, in list order.
		listview.setAdapter(new ArrayAdapter<String>(mContext, res, R.id.title_textView_popupwindow,lists));
		listview.setOnItemClickListener(onItemClickListener);
		// With focus, the popup takes touch and key input while it is shown.
		setFocusable(true);
		

	}
	/**
	 * Acts as a toggle: a call while the popup is showing closes it instead of opening it again.
	 */
	public void showPopupWindow(View parent) {
		
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// getWidth() is still the WRAP_CONTENT constant (-2), so the content view is measured
		// and its measured width is used to center the popup.
		conentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The window's width is still WRAP_CONTENT, so the measured content width is used.
		// Example: a 1080-px display and 400-px content give 540 - 200 = 340. showAsDropDown
		// treats this as an x offset from the anchor's left edge.
		int xpos = wm.getDefaultDisplay().getWidth() / 2- conentView.getMeasuredWidth() / 2;
		
		
		// 显示在指定控件的底部
		if (!isShowing()) {
			// The extra 20 px moves the popup left; in the example, 340 becomes 320, and the popup
			// sits 2 px below the anchor.
			xpos = xpos - 20;
			this.showAsDropDown(parent,xpos,2);
		} else {
			this.dismiss();
		}
	}
	
	//显示向上的popupwindow
	public void showPopupWindow2(View parent){
		int[] location = new int[2];
        //获取在屏幕的绝对位置
        parent.getLocationOnScreen(location);
        // The list's total height is subtracted from the anchor's screen top, plus 5 more px, so
        // the popup's bottom edge ends just above the anchor. Example: an anchor top of 900 and a
        // list height of 300 give y = 595.
        this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]-BaseUtils.getTotalHeightofListView(listview)-5);
	}

	
}
