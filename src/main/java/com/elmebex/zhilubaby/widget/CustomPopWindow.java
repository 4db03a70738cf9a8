/*
 * Shows a centered, titled list dialog built on an AlertDialog that is created on the first show
 * and reused afterwards. Every show call re-inflates the content and sizes it. It also attaches a
 * fresh PopItemAdapter that gets the items, the dialog, and the text view and layout passed in.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.PopItemAdapter;

public class CustomPopWindow {

	private Activity mContext;
	private String[] mItems;
	private String mTitle;
	private AlertDialog mDialog;
	private int animResId = R.style.dialogWindowAnim;
	private TextView textview;
	private LinearLayout linearLayout;
	public CustomPopWindow(Activity context ,String[] items,String title,TextView textview,LinearLayout linearLayout) {
		mContext = context;
		mItems = items;
		mTitle = title;
		this.textview = textview;
		this.linearLayout=linearLayout;
	}

	/**
	 * This takes effect on the next show call, where it is applied to the window.
	 */
	public void setAnimResId(int animResId) {
		this.animResId = animResId;
	}

	/** 显示对话框 */
	public void show() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(mContext).create();
		}
		// The dialog is shown before its window content is replaced, because an AlertDialog
		// installs its own layout when first shown and would overwrite a view set earlier.
		mDialog.show();
		Window window = mDialog.getWindow();
		window.setWindowAnimations(animResId);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (mContext.getWindowManager().getDefaultDisplay()
						.getWidth() * 0.818), LayoutParams.WRAP_CONTENT);
		View view = View.inflate(mContext, R.layout.dialog_look_for_talent,
				null);
		layoutParams.gravity = Gravity.CENTER;
		// The width is 81.8% of the display width, truncated to int: on a 1080-pixel display, 1080
		// times 0.818 is 883.44, which gives 883.
		layoutParams.width = (int) (mContext.getWindowManager()
				.getDefaultDisplay().getWidth() * 0.818);
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		window.setContentView(view, layoutParams);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(mTitle);
		ListView lv_item_list = (ListView) view
				.findViewById(R.id.lv_item_list);
		PopItemAdapter adapter = new PopItemAdapter(mContext, mItems,
				mDialog,textview,linearLayout);
		lv_item_list.setAdapter(adapter);

	}
}
