/*
 * Shows an icon with a text caption as a clickable row item that gives visual feedback when
 * pressed. Icon, caption, text size and colour come from XML attributes, are read in the
 * constructor and are applied once in init. Apart from setVisTip, which toggles a small tips view,
 * the BaseViewControl methods do nothing. getValue always returns null.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.PixelUtil;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint("NewApi")
public class LabelImageText extends LinearLayout implements BaseViewControl {
	private ImageView iv_icon;
	private int resIcon;
	private TextView tv_text, tips_view;
	private String text;
	private float textSize;
	private int textColor;

	/**
	 * resIcon falls back to 0 when the attribute is absent. The default size of 16 is passed to
	 * getDimension as pixels, and PixelUtil.px2sp then converts it before it reaches setTextSize,
	 * which is called without a unit.
	 */
	public LabelImageText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelImageText);
		resIcon = typedArray.getResourceId(R.styleable.LabelImageText_m_icon, 0);
		text = typedArray.getString(R.styleable.LabelImageText_m_text);
		textSize = PixelUtil.px2sp(typedArray.getDimension(R.styleable.LabelImageText_m_textSize, 16));
		textColor = typedArray.getColor(R.styleable.LabelImageText_m_textColor,
				Color.BLACK);
		typedArray.recycle();
		init(context);
	}

	public LabelImageText(Context context) {
		this(context, null);
	}

	public LabelImageText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The row is made clickable and gets the item_white_grey_click background here, so it reacts
	 * to touches even before a click listener is attached.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_label_image_text, this);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		setBackgroundResource(R.drawable.item_white_grey_click);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_text = (TextView) findViewById(R.id.tv_text);
		tips_view = (TextView) findViewById(R.id.id_tips);
		iv_icon.setImageResource(resIcon);
		tv_text.setText(text);
		tv_text.setTextSize(textSize);
		tv_text.setTextColor(textColor);
	}
	
	/**
	 * Takes a View visibility constant such as VISIBLE or GONE for the tips view.
	 */
	public void setVisTip(int vis) {
		tips_view.setVisibility(vis);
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

	@Override
	public void setHintText(String value) {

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
