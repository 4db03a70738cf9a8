/*
 * Builds a labelled text field that cannot take focus until it is tapped. Attributes from XML fill
 * the label and the initial text, and init then locks the field through forbidden. A tap on the
 * field runs onClick, which calls focus to unlock it and ask for focus. setValue locks the field
 * again, so text set in code is not left open for typing until the next tap.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

/**
 * The label and initial text are read from the LabelEditUnderLine styleable before init, because
 * init copies them into the inflated views.
 */
@SuppressLint("NewApi")
public class LabelEditUnderLine extends LinearLayout implements BaseViewControl, View.OnClickListener {
	private String label;
	private String value;
	private TextView tv_label;
	private EditText et_text;

	public LabelEditUnderLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelEditUnderLine);
		label = typedArray.getString(R.styleable.LabelEditUnderLine_underLineTextLabel);
		value = typedArray.getString(R.styleable.LabelEditUnderLine_underLineTextValue);
		typedArray.recycle();
		init(context);
	}

	public LabelEditUnderLine(Context context) {
		this(context, null);
	}

	public LabelEditUnderLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The layout is inflated into this LinearLayout, so the findViewById calls below only resolve
	 * after the inflate. Calling forbidden here makes the field start out read-only.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_label_edit_under_line, this);
		setGravity(Gravity.CENTER_VERTICAL);
		tv_label = (TextView) findViewById(R.id.tv_label);
		et_text = (EditText) findViewById(R.id.et_text);
		tv_label.setText(label);
		et_text.setText(value);
		forbidden();

		// This listener is the only path back to a focusable field. Since noInput disables the
		// field, it stops clicks from arriving, and the field then stays locked.
		et_text.setOnClickListener(this);
	}

	@Override
	public String getValue() {
		return et_text.getText().toString();
	}

	/**
	 * This undoes forbidden. Focusability must be restored before requestFocus, because a view
	 * that is not focusable refuses the request.
	 */
	@Override
	public void focus() {
		et_text.setFocusableInTouchMode(true);
	    et_text.setFocusable(true);
	    et_text.requestFocus();
	}

	/**
	 * The same string becomes both the text and the hint, so the hint shows again if the user
	 * clears the field. forbidden then locks the field until the next tap.
	 */
	@Override
	public void setValue(String value) {
		et_text.setText(value);
		et_text.setHint(value);
		forbidden();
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
	 * Despite its name, this caps the number of characters, not lines: passing 3 lets at most
	 * three characters be typed. Any filters set earlier are replaced, the same as in
	 * setTextMaxLength.
	 */
	public void setMyMaxLines(int lines) {
		InputFilter[] filters = { new InputFilter.LengthFilter(lines) };
		et_text.setFilters(filters);
	}

	@Override
	public void forbidden() {
	    et_text.setFocusable(false);
	    et_text.setFocusableInTouchMode(false);
	}

	@Override
	public void hideLabel(int visibility) {
		tv_label.setVisibility(visibility);
	}

	@Override
	public void noInput() {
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

	/**
	 * Replaces all input filters with a single length filter. For example, 10 cuts typed or pasted
	 * text to 10 characters.
	 */
	public void setTextMaxLength(int maxLength) {
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		et_text.setFilters(filters);
	}
}
