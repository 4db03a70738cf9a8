/*
 * Shows one to nine images in a grid layout that has one container per image count. Values are
 * applied to a view passed in by the caller, not to the layout this view inflates. setValue hides
 * every container and then shows only the one that matches the list's size.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ChatGridView extends LinearLayout {
	/**
	 * Entry n-1 is the container used for n images. setValue indexes it by size minus one, so
	 * lists longer than nine throw ArrayIndexOutOfBoundsException.
	 */
	private int[] ids = new int[] { R.id.id_layout_0, R.id.id_layout_1,
			R.id.id_layout_2, R.id.id_layout_3, R.id.id_layout_4,
			R.id.id_layout_5, R.id.id_layout_6, R.id.id_layout_7,
			R.id.id_layout_8 };

	public ChatGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View view = Utils.inflate(getContext(), R.layout.item_grid_view);
		addView(view);
	}

	public ChatGridView(Context context) {
		this(context, null);
	}

	public ChatGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/** 默认情况下显示一个默认头像 */
	public void initValue(View v) {
		// Unlike setValue, this does not hide the other containers first.
		List<String> imgs = new ArrayList<String>();
		imgs.add("drawable://" + R.drawable.ic_report_checked);
		initValue1(imgs, v);
	}

	public void setValue(List<String> imgs, View v) {
		if (imgs == null || imgs.isEmpty())
			return;
		viewGone(v);
		switch (imgs.size()) {
		case 1:
			initValue1(imgs, v);
			break;
		default:
			// For three images pos is 2: container id_layout_2 is shown, and img_2_0, img_2_1 and
			// img_2_2 get the three strings in list order.
			setValue(imgs, imgs.size() - 1, v);
			break;
		}

	}

	private void initValue1(List<String> imgs, View v) {
		v.findViewById(ids[0]).setVisibility(View.VISIBLE);
		MyImageView img = (MyImageView) v.findViewById(R.id.img_0_0);
		img.setImgHead(imgs.get(0));
	}

	private void setValue(List<String> imgs, int pos, View v) {
		v.findViewById(ids[pos]).setVisibility(View.VISIBLE);
		for (int i = 0; i < imgs.size(); i++) {
			int id = Utils.getIdByName("img_" + pos + "_" + i, "id");
			MyImageView img = (MyImageView) v.findViewById(id);
			img.setImgHead(imgs.get(i));
		}
	}

	private void viewGone(View v) {
		for (int i = 0; i < ids.length; i++) {
			v.findViewById(ids[i]).setVisibility(View.GONE);
		}
	}

}
