/*
 * An input row pairing a label TextView with an EditText. The constructor reads texts, sizes and
 * colours from XML attributes with defaults, and init inflates view_label_edit and applies them.
 * The field starts non-focusable: tapping it calls focus to make it editable, and setValue or
 * forbidden lock it again. Text changes go to an optional OnTextChanged listener. One-argument
 * addView calls are redirected into edit_layout.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

/**
 * 带标签文本的输入框
 *
 */
@SuppressLint("NewApi")
public class LabelEditText extends LinearLayout implements BaseViewControl, View.OnClickListener,
		TextWatcher {
	/**
	 * Filled by Inject.initTagView at the end of init, not by findViewById. addView relies on it
	 * being set.
	 */
	@GetTag("edit_layout")
	private LinearLayout edit_layout;
	private String label;
	private String value;
	private String valueHint;
	private float labelTextSize;
	private float valueTextSize;
	private int labelColor;
	private int valueColor;
	private int hintColor;
	private TextView tv_label;
	private EditText et_text;

	private OnTextChanged onTextChanged;

	/**
	 * A free slot for a caller's object. This class only stores and returns it.
	 */
	private Object object;

	public LabelEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.LabelEditText);
		label = typedArray.getString(R.styleable.LabelEditText_label);
		value = typedArray.getString(R.styleable.LabelEditText_value);
		valueHint = typedArray.getString(R.styleable.LabelEditText_valueHint);
		// Sizes come back in pixels, and the 16sp defaults are converted to pixels with the screen
		// metrics. Both cases are therefore applied later with COMPLEX_UNIT_PX.
		labelTextSize = typedArray.getDimension(
				R.styleable.LabelEditText_labelTextSize, TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
		valueTextSize = typedArray.getDimension(
				R.styleable.LabelEditText_valueTextSize, TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
		labelColor = typedArray.getColor(
				R.styleable.LabelEditText_labelTextColor,
				Color.parseColor("#777777"));
		valueColor = typedArray.getColor(
				R.styleable.LabelEditText_valueTextColor, Color.BLACK);
		hintColor = typedArray.getColor(
				R.styleable.LabelEditText_hintTextColor,
				Color.parseColor("#bbbbbb"));

		// Recycled before init, which only uses the copied fields.
		typedArray.recycle();

		init(context);

	}

	public LabelEditText(Context context) {
		this(context, null);
	}

	public LabelEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_label_edit, this);

		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);

		tv_label = (TextView) findViewById(R.id.tv_label);
		et_text = (EditText) findViewById(R.id.et_text);

		tv_label.setText(label);
		// The initial text is set before the watcher is added, so it does not reach onTextChanged.
		et_text.setText(value);
		et_text.setHint(valueHint);

		tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		et_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

		tv_label.setTextColor(labelColor);
		et_text.setTextColor(valueColor);
		et_text.setHintTextColor(hintColor);

		// Starts locked: the EditText cannot take focus until a click runs focus().
		this.forbidden();

		et_text.setOnClickListener(this);
		et_text.addTextChangedListener(this);

		Inject.init(this).initTagView(this);

	}

	@Override
	public String getValue() {
		return et_text.getText().toString();
	}

	@Override
	public void focus() {
		et_text.setFocusableInTouchMode(true);
		et_text.setFocusable(true);
		et_text.requestFocus();
	}

	@Override
	public void setValue(String value) {
		et_text.setText(value);
		// Setting a value also locks the field again, even if it had been focused.
		this.forbidden();
	}
	
	public void setValueColor(String color){
		et_text.setTextColor(Color.parseColor(color));
	}
	
	public void setValueColor(int color){
		et_text.setTextColor(color);
	}

	@Override
	public void setHintText(String value) {
		et_text.setHint(value);
	}

	@Override
	public void setLabelValue(String value) {
		tv_label.setText(value);
	}

	/**
	 * 设置不可编辑
	 */
	@Override
	public void forbidden() {
		et_text.setFocusable(false);
		et_text.setFocusableInTouchMode(false);
	}

	/**
	 * 隐藏标签TextView
	 * 
	 * @param visibility
	 */
	@Override
	public void hideLabel(int visibility) {
		tv_label.setVisibility(visibility);
	}

	@Override
	public void noInput() {
		// Unlike forbidden, this disables the EditText, so clicks no longer reach onClick and
		// tapping cannot unlock it.
		et_text.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		focus();
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}

	public void setInputType(String inputType) {
		int changeInputType = BaseUtils.changeInputType(inputType);
		et_text.setInputType(changeInputType);
	}

	/**
	 * 设置附带的对象
	 * 
	 * @param object
	 */
	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	@Override
	public void addView(View child) {
		// Only the one-argument form goes to edit_layout, which must already be injected. Other
		// addView overloads still add to this layout.
		edit_layout.addView(child);
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every edit, setValue calls included, and passes the whole current text rather
		// than the changed range.
		if (onTextChanged != null) {
			onTextChanged.textChanged(et_text.getText().toString());
		}
	}

	public void setOnTextChanged(OnTextChanged onTextChanged) {
		this.onTextChanged = onTextChanged;
	}

	public interface OnTextChanged {
		void textChanged(String text);
	}
	
	/**
	 * 设置标签布局，并设置整体的上边距
	 * @param top
	 */
	public void setLabelWarp(int top){
		// Applies the label margin and colour first. It then replaces this view's own layout
		// params with full width, wrap height and a top margin of top pixels.
		setLabelWarp();
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, top, 0, 0);
		this.setLayoutParams(params);
	}
	
	/**
	 * 设置标签的左边距和黑色文字
	 */
	@SuppressLint("ResourceAsColor")
	public void setLabelWarp(){
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParams();
		// Margins are raw pixels, so 40 is not scaled by screen density.
		params.setMargins(40, 0, 0, 0);
		tv_label.setLayoutParams(params);
		tv_label.setTextColor(Color.parseColor("#000000"));
	}
	
	public void setFilters(InputFilter[] filters){
		et_text.setFilters(filters);
	}
	
	public void setMyMaxLines(int i){
		InputFilter[] filters;
		// Limits the text length to i characters, not lines, and replaces any filters set before.
		filters = new InputFilter[] { new InputFilter.LengthFilter(i) };
		et_text.setFilters(filters);
	}
	
	public void setFilters(int max){
		ViewUtils.setFilters(et_text, max);
	}
}
