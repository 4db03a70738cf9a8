/*
 * A clickable pairing of an image and a text line. init takes the starting drawable and text from
 * XML attributes. Afterwards setDrawId swaps the image, while setValue and setHintText both
 * overwrite the same text, so getValue returns whichever was written last.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

public class Image_TextView extends LinearLayout implements BaseViewControl {
	private TextView textView;
	private ImageView image;
	private Drawable drawable;
	private String text;
	

	public Image_TextView(Context context) {
		this(context, null);
	}

	public Image_TextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public Image_TextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Makes the whole view react to taps, not just its children.
		this.setClickable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.image_textview, this, true);
		this.image = (ImageView) view.findViewById(R.id.imagetext_view_imageView);
		this.textView = (TextView) view.findViewById(R.id.imagetext_view_textView);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.image_textview);
		this.drawable = array.getDrawable(R.styleable.image_textview_image_textview_image);
		this.text = array.getString(R.styleable.image_textview_image_textview_text);
		this.image.setImageDrawable(drawable);
		this.textView.setText(text);
		array.recycle();
	}
	
	@Override
	public void setHintText(String text) {
		// Sets the text itself, not an Android hint, so it is visible and is what getValue
		// returns.
		this.textView.setText(text);
	}
	
	public void setDrawId(int id){
		this.image.setImageResource(id);
	}

	@Override
	public String getValue() {
		return this.textView.getText().toString();
	}

	@Override
	public void forbidden() {

	}

	@Override
	public void noInput() {

	}

	@Override
	public void focus() {
		// Applies a fixed opaque colour to the text. Nothing here restores the earlier colour.
		this.textView.setTextColor(0xFF00FFEE);
	}

	@Override
	public void setValue(String value) {
		this.textView.setText(value);
	}

	@Override
	public void setLabelValue(String value) {

	}

	@Override
	public void hideLabel(int visibility) {

	}

}
