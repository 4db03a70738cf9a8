/*
 * A label with a line: both come from an inflated layout, and XML attributes set the line's
 * background resource and the text, colour and size, with main_blue and 13sp as defaults.
 * Attributes are read first, then the layout is inflated, then the values are applied, since each
 * step needs the fields set by the one before.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;

public class LineTextView extends FrameLayout {

	private View tv_line;
	private TextView tv_text;

	private int lineColor;
	private String text;
	private int textColor;
	private int textSize;
	private Context mContext;
	
	public LineTextView(Context context) {
		this(context, null);
	}

	public LineTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The TypedArray is read into fields and recycled before the views exist.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lineTextView);
		mContext = context;
		initattrs(ta);
		ta.recycle();
		initview();
		initData();
	}

	private void initData() {
		// lineColor holds a resource id, so it is applied as a background resource rather than as
		// a colour value.
		tv_line.setBackgroundResource(lineColor);
		tv_text.setText(text);
		tv_text.setTextColor(textColor);
		// textSize already holds pixels, so passing COMPLEX_UNIT_PX keeps it from being scaled a
		// second time.
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	private void initattrs(TypedArray ta) {
		text = ta.getString(R.styleable.lineTextView_text);
		lineColor = ta.getResourceId(R.styleable.lineTextView_lineColor, R.color.main_blue);
		// The 13sp default is converted with the display metrics and the cast drops fractions;
		// example: a scaled density of 2 gives 26px.
		textSize = (int) ta.getDimension(R.styleable.lineTextView_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
		textColor = ta.getColor(R.styleable.lineTextView_textColor, getResources().getColor(R.color.main_blue));
	}

	private void initview() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.model_textview_line, this);
		tv_text = (TextView) view.findViewById(R.id.tv_text);
		tv_line = view.findViewById(R.id.tv_line);
	}

	public void setText(String text){
		tv_text.setText(text);
	}
	public String getText(){
		return tv_text.getText().toString();
	}
}
