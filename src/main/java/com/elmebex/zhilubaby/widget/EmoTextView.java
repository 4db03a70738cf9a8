/*
 * TextView that can show text parsed from HTML, or text whose emoji markers SmileUtils turns into
 * images. Both setters return the view for chaining.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.util.SmileUtils;

public class EmoTextView extends TextView {
    
    private Context mContext;
    
    public EmoTextView(Context context) {
        this(context, null);
    }

    public EmoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public EmoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 添加html处理
    public EmoTextView setHtmlText(CharSequence html) {
        // html must be non-null, since toString() is called on it before parsing.
        Spanned t = Html.fromHtml(html.toString());
        setText(t);
        return this;
    }

    // 添加emoji处理
    public EmoTextView setEmoText(CharSequence text) {
        // The smiley conversion uses the application instance rather than the view's context. The
        // text is stored as a Spannable buffer.
        Spannable span = SmileUtils.getSmiledText(DemoApplication.getInstance(), text);
        setText(span, TextView.BufferType.SPANNABLE);
        return this;
    }
}
