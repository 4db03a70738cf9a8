/*
 * A placeholder view with two text lines. init inflates view_empty_vcr into this layout, setValue
 * writes the summary line and setLabelValue writes the introduction line. getValue returns null,
 * so the view only displays text.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint("NewApi")
public class EmptyVCR extends LinearLayout implements BaseViewControl {
	private TextView tvSummary;
	private TextView tvIntroduce;

	public EmptyVCR(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public EmptyVCR(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyVCR(Context context) {
		this(context, null);
	}

	@Override
	public void focus() {

	}

	private void init(Context context) {
		// Inflating with this as root attaches the layout here, which is why findViewById on this
		// view finds both text views. Both setters depend on this having run, as it does from
		// every constructor.
		LayoutInflater.from(context).inflate(R.layout.view_empty_vcr, this);

		tvSummary = (TextView) findViewById(R.id.tv_summary);
		tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setValue(String value) {
		tvSummary.setText(value);
	}

	@Override
	public void setHintText(String value) {

	}

	@Override
	public void setLabelValue(String value) {
		tvIntroduce.setText(value);
	}

	@Override
	public void forbidden() {
	}

	@Override
	public void noInput() {

	}

	@Override
	public void hideLabel(int visibility) {

	}
}
