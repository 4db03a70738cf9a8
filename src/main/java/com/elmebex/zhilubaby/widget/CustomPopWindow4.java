/*
 * Shows a centered, titled dialog that lists DataBase items through PopItemAdapter4, passing along
 * the given text view, layout and dataCode. The AlertDialog is created on the first show and kept.
 * Each show call re-inflates the content, sets its width and builds a new adapter, so the items
 * list is read again at each show.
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
import com.elmebex.zhilubaby.adapter.PopItemAdapter4;
import com.elmebex.zhilubaby.bean.DataBase;

import java.util.List;

public class CustomPopWindow4 {

	private Activity mContext;
	private List<DataBase> mItems;
	private String mTitle;
	private AlertDialog mDialog;
	private int animResId = R.style.dialogWindowAnim;
	private TextView textview;
	private LinearLayout linearLayout;
	private String dataCode;
	
	public CustomPopWindow4(Activity context ,List<DataBase> items,String title,TextView textview,LinearLayout linearLayout,String dataCode) {
		mContext = context;
		mItems = items;
		mTitle = title;
		this.textview = textview;
		this.linearLayout=linearLayout;
		this.dataCode = dataCode;
	}

	/**
	 * The new animation is applied only when show runs next, so it must be set before that call.
	 */
	public void setAnimResId(int animResId) {
		this.animResId = animResId;
	}

	/** 显示对话框 */
	public void show() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(mContext).create();
		}
		// Showing comes first because an AlertDialog installs its own layout on its first show,
		// which would replace content set on the window earlier.
		mDialog.show();
		Window window = mDialog.getWindow();
		window.setWindowAnimations(animResId);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (mContext.getWindowManager().getDefaultDisplay()
						.getWidth() * 0.818), LayoutParams.WRAP_CONTENT);
		View view = View.inflate(mContext, R.layout.dialog_look_for_talent,
				null);
		layoutParams.gravity = Gravity.CENTER;
		// On an 800-pixel-wide display, 800 times 0.818 is 654.4, and the int cast truncates it to
		// a width of 654.
		layoutParams.width = (int) (mContext.getWindowManager()
				.getDefaultDisplay().getWidth() * 0.818);
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		window.setContentView(view, layoutParams);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(mTitle);
		ListView lv_item_list = (ListView) view
				.findViewById(R.id.lv_item_list);
		PopItemAdapter4 adapter = new PopItemAdapter4(mContext, mItems,
				mDialog,textview,linearLayout,dataCode);
		lv_item_list.setAdapter(adapter);

	}
}
