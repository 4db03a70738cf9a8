/*
 * A card view with an image, a content line and a label. init inflates the calling_card layout and
 * fills these from XML attributes. setValue later replaces them from a JSON string with headPic,
 * signat and userType fields. getValue returns null, so the card shows data but gives none back.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

public class Calling_card extends LinearLayout implements BaseViewControl {
	private MyImageView imageview;
	private TextView tv_content;
	private TextView tv_label;

	private Drawable image_src;
	private Drawable bg_src;
	private String content_text;
	private String label_text;

	/********************************************************************************************************/
	/** 暂未实现的接口 *******************/
	/********************************************************************************************************/
	@Override
	public void focus() {

	}

	/********************************************************************************************************/
	/** 构造函数 *******************/
	/********************************************************************************************************/
	@SuppressLint("NewApi")
	public Calling_card(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	public Calling_card(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public Calling_card(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	public void init(Context context, AttributeSet attrs) {
		// Attaches the inflated layout to this view, so the child lookups below search the card
		// itself.
		View view = LayoutInflater.from(context).inflate(R.layout.calling_card, this, true);
		this.tv_content = (TextView) view.findViewById(R.id.textview_content_calling_card);
		this.tv_label = (TextView) view.findViewById(R.id.textview_label_calling_card);
		this.imageview = (MyImageView) view.findViewById(R.id.imageview_calling_card);
		// The values read here are only the starting state. setValue overwrites the image, content
		// and label.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.calling_card);
		this.image_src = array.getDrawable(R.styleable.calling_card_callingcard_image);
		this.bg_src = array.getDrawable(R.styleable.calling_card_callingcard_background);
		this.content_text = array.getString(R.styleable.calling_card_callingcard_content);
		this.label_text = array.getString(R.styleable.calling_card_callingcard_label);
		this.tv_content.setText(content_text);
		this.tv_label.setText(label_text);
		this.imageview.setImageDrawable(image_src);
		array.recycle();
	}

	/********************************************************************************************************/
	/** 重写接口 *******************/
	/********************************************************************************************************/
	@Override
	public void setValue(String value) {
		try {
			// Any parse error, or a failure on the parsed object, is caught below and printed.
			// Views already updated by then keep their new content.
			JSONObject data = JSON.parseObject(value);
			String headPic = data.getString("headPic");
			if (BaseUtils.isNotEmpty(headPic)) {
				// Only the first entry of a semicolon-separated list is loaded, e.g. "a.jpg;b.jpg"
				// gives "a.jpg". An empty or missing headPic falls back to the default avatar.
				this.imageview.setImgUrl(headPic.split(";")[0]);
			} else {
				this.imageview.setImageResource(R.drawable.icon_useravatar);
			}
			this.tv_content.setText(data.getString("signat"));
			String userType = data.getString("userType");
			// The label depends only on whether userType equals "103302". Any other value, null
			// included, gives the second text.
			if ("103302".equals(userType)) {
				this.tv_label.setText("企业档案");
			} else {
				this.tv_label.setText("我的简历");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setHintText(String value) {

	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void forbidden() {

	}

	@Override
	public void noInput() {

	}

	@Override
	public void setLabelValue(String value) {

	}

	@Override
	public void hideLabel(int visibility) {

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the content text is enabled or disabled. The label, the image and this layout's own
		// enabled flag stay as they are.
		this.tv_content.setEnabled(enabled);
	}

	/********************************************************************************************************/
	/** 自己定义的接口 *******************/
	/********************************************************************************************************/
	public void setContentText(String content) {
		if (this.tv_content != null) {
			this.tv_content.setText(content);
		}
	}

	public void setLabelVisibility(int visibility) {
		this.tv_label.setVisibility(visibility);
	}
}
