package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's MyImageView, with the setImgHead name that the app's adapters call.
 */
public class MyImageView extends com.pelroria.commonlibrary.view.MyImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView setImgHead(String url) {
        setImageHead(url);
        return this;
    }
}
