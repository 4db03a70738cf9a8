/*
 * Shows a section title with an optional tappable extension text on the right. The constructor
 * reads title, extension text and its visibility, size and colours from XML. init applies them and
 * routes taps on the extension text to an ExtendClickListener. The listener is looked up at tap
 * time, so setExtendClickListener can be called before or after layout. setHintText is the method
 * that replaces the title text.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint("NewApi")
public class LabelTitle extends LinearLayout implements BaseViewControl {
	/**
	 * The callback receives the extension TextView that was tapped.
	 */
	public interface ExtendClickListener {
		void extendClick(View v);
	}

	private String title;
	private String extend;
	private float titleTextSize;

	private int titleColor;
	private int titleBackgroundColor;
	private boolean showExtend;
	private TextView tv_title;
	private TextView tv_extend;
	private ExtendClickListener extendClickListener;

	public LabelTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The extension text is hidden by default. The colours default to black for the title and
	 * #f5f5f5 for the background.
	 */
	public LabelTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTitle);
		title = typedArray.getString(R.styleable.LabelTitle_title);
		extend = typedArray.getString(R.styleable.LabelTitle_extend);
		showExtend = typedArray.getBoolean(R.styleable.LabelTitle_showExtend, false);
		System.out.println(showExtend);
		// getDimension yields pixels, with a default of 16sp. The number is passed to
		// setTextSize as pixels.
		titleTextSize = typedArray.getDimension(R.styleable.LabelTitle_titleTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
		titleColor = typedArray.getColor(R.styleable.LabelTitle_titleTextColor, Color.parseColor("#000000"));
		titleBackgroundColor = typedArray.getColor(R.styleable.LabelTitle_titleBackgroundColor,
				Color.parseColor("#f5f5f5"));
		typedArray.recycle();
		init(context);
	}

	public LabelTitle(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_label_title, this);
		setGravity(Gravity.CENTER_VERTICAL);
		// The background colour set here replaces any background declared on the view itself in
		// XML.
		setBackgroundColor(titleBackgroundColor);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_extend = (TextView) findViewById(R.id.tv_extend);
		tv_title.setText(title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		tv_title.setTextColor(titleColor);
		tv_extend.setText(extend);
		// INVISIBLE keeps the extension's space, so the title position is the same whether or not
		// the extension shows.
		if (showExtend) {
			tv_extend.setVisibility(View.VISIBLE);
		} else {
			tv_extend.setVisibility(View.INVISIBLE);
		}

		// A tap that arrives while no listener is set is ignored, not queued.
		tv_extend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (extendClickListener != null) {
					extendClickListener.extendClick(v);
				}
			}
		});
	}

	public void setExtendText(String extend) {
		tv_extend.setText(extend);
	}

	/**
	 * Color.parseColor needs a form such as "#333333" and throws IllegalArgumentException on
	 * strings it cannot parse.
	 */
	public void setTitleTextColor(String titleColor) {
		tv_title.setTextColor(Color.parseColor(titleColor));

	}

	public void setExtendTextVisibility(int visibility) {
		// VISIBLE shows the extend text; any other value hides it as INVISIBLE.
		if (visibility != View.VISIBLE) {
			tv_extend.setVisibility(View.INVISIBLE);
		} else {
			tv_extend.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Passing null stops forwarding taps. Only one listener is kept, and each call replaces the
	 * previous one.
	 */
	public void setExtendClickListener(ExtendClickListener extendClickListener) {
		this.extendClickListener = extendClickListener;
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void focus() {

	}

	@Override
	public void setValue(String value) {

	}

	/**
	 * Replaces the title text itself, so it overrides the title read from XML.
	 */
	@Override
	public void setHintText(String value) {
		tv_title.setText(value);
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
}
