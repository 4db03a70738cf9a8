/*
 * Displays a read-only value, and swaps in a placeholder text view when the value is empty.
 * setValue picks which of the two views shows. setHintText sets the placeholder's wording, and
 * getValue reads back the value view. The label-related BaseViewControl methods do nothing.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint("NewApi")
public class LabelText extends LinearLayout implements BaseViewControl {
	private TextView tv_value, tv_empty;

	public LabelText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LabelText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabelText(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_empty_text, this);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_empty = (TextView) findViewById(R.id.tv_empty);

	}

	@Override
	public String getValue() {
		return tv_value.getText().toString();
	}

	@Override
	public void focus() {

	}

	/**
	 * When BaseUtils.isNotEmpty rejects the value, the placeholder shows and the value text is
	 * cleared, so getValue then returns an empty string. Otherwise the placeholder is GONE and
	 * takes no space.
	 */
	@Override
	public void setValue(String value) {
		if (!BaseUtils.isNotEmpty(value)) {
			tv_empty.setVisibility(View.VISIBLE);
			tv_value.setText(null);
		} else {
			tv_empty.setVisibility(View.GONE);
			tv_value.setText(value);
		}
	}

	public void setMtextColor(String color) {
		tv_value.setTextColor(Color.parseColor(color));
	}

	/**
	 * This sets the placeholder's wording, not a TextView hint. It only appears while setValue has
	 * left the placeholder visible.
	 */
	@Override
	public void setHintText(String value) {
		tv_empty.setText(value);
	}

	@Override
	public void setLabelValue(String value) {

	}

	@Override
	public void forbidden() {

	}

	@Override
	public void hideLabel(int visibility) {

	}

	@Override
	public void noInput() {

	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
	}
}
