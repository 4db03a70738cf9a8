/*
 * Shows a full-screen popup holding a title and a body text. It is built once in the constructor,
 * shown by showAtLocation and closed by tapping its layout or by dismiss.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;

@SuppressLint("ResourceAsColor")
public class PopWindowText {
	private LinearLayout menuLayout;
	private PopupWindow popupWindow;
	private Context context;
	private GridView gridView;
	
	private TextView mTitle;
	private TextView mContent;

	public PopWindowText(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_show_tv, null);
		menuLayout = (LinearLayout) view.findViewById(R.id.id_show_tv_layout);
		mTitle = (TextView) view.findViewById(R.id.id_tv_title);
		mContent = (TextView) view.findViewById(R.id.id_tv_content);
		// MATCH_PARENT in both directions makes the popup cover the whole window.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The popup gets a non-null background drawable so that it can react to outside touches
		// and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		menuLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Only has an effect once gridView is set; while it is null the listener is dropped.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (gridView != null) {
			gridView.setOnItemClickListener(listener);
		}
	}

	public void showAtLocation(View parent,String title,String content) {
		
		mTitle.setText(title);
		mContent.setText(content);
		// With NO_GRAVITY and offset 0,0, the popup is placed at the top-left corner of the
		// window. Focusability is set after showing, so update() is needed for it to take effect.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0,
				0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
