/*
 * A text view, extending CheckOverSizeTextView, that offers three ways to set its text: as HTML,
 * as emoji markup turned into image spans by FaceUtils, or as both.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import com.pelroria.commonlibrary.utils.FaceUtils;

public class EmoTextView extends CheckOverSizeTextView {
	
	private Context mContext;

	public EmoTextView(Context context) {
		this(context, null);
	}

	public EmoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public EmoTextView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public void setHtmlAEmoText(CharSequence text){
    	// The HTML is parsed and then flattened back to a plain string, so only its text reaches
    	// FaceUtils; any styling spans are dropped.
    	Spanned t = Html.fromHtml(text.toString());
    	SpannableStringBuilder sb = FaceUtils.toSpannablePng(mContext,t.toString());
    	setText(sb);
    }
	
	/**
	 * Returns this so the call can be chained.
	 */
	public EmoTextView setHtmlText(CharSequence text){
    	Spanned t = Html.fromHtml(text.toString());
    	setText(t);
    	return this;
    }
    
    public EmoTextView setEmoText(CharSequence text){
    	SpannableStringBuilder sb = FaceUtils.toSpannablePng(mContext,text.toString());
    	setText(sb);
    	return this;
    }
}
