/*
 * Shows a label above or beside a value, with an optional arrow, as a clickable row. The label,
 * initial value and value colour come from the LabelTextArea attributes. The arrow flag is read
 * from the LabelTextView styleable instead. After construction, setHintText is the method that
 * changes the shown value, because setValue does nothing.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint("NewApi")
public class LabelTextArea extends LinearLayout implements BaseViewControl {
	private String label;
	private String value;
	private int valueColor;
	private TextView tv_label, tv_value;
	private ImageView iv_next;
	private boolean showNext;

	/**
	 * Two TypedArrays are obtained and each is recycled before the next step. The value colour
	 * defaults to #767676, and m_showNext defaults to true, so the arrow shows unless the XML
	 * turns it off.
	 */
	public LabelTextArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTextArea);
		label = typedArray.getString(R.styleable.LabelTextArea_textAreaLabel);
		value = typedArray.getString(R.styleable.LabelTextArea_textAreaValue);
		valueColor = typedArray.getColor(R.styleable.LabelTextArea_textAreaColor, Color.parseColor("#767676"));
		typedArray.recycle();
		TypedArray nextArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
		showNext = nextArray.getBoolean(R.styleable.LabelTextView_m_showNext, true);
		nextArray.recycle();
		init(context);
	}

	public LabelTextArea(Context context) {
		this(context, null);
	}

	public LabelTextArea(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_label_text_area, this);
		this.setClickable(true);
		this.setBackgroundResource(R.drawable.item_white_grey_click);
		tv_label = (TextView) findViewById(R.id.tv_label);
		tv_value = (TextView) findViewById(R.id.tv_value);
		iv_next = (ImageView) findViewById(R.id.iv_next);
		tv_label.setText(label);
		tv_value.setText(value);
		tv_value.setTextColor(valueColor);
		
		// INVISIBLE, rather than GONE, keeps the arrow's space, so the text does not shift when
		// the arrow is hidden.
		if (showNext) {
			iv_next.setVisibility(View.VISIBLE);
		} else {
			iv_next.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public String getValue() {
		return tv_value.getText().toString();
	}

	@Override
	public void focus() {

	}

	@Override
	public void setValue(String value) {

	}

	/**
	 * This writes the displayed value itself, not a hint, so getValue returns whatever is passed
	 * here.
	 */
	@Override
	public void setHintText(String value) {
		tv_value.setText(value);
	}

	@Override
	public void setLabelValue(String value) {
		tv_label.setText(value);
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
	
	public void hideArrow() {
		iv_next.setVisibility(View.INVISIBLE);
	}
}
