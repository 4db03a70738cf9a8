package com.elmebex.zhilubaby.widget;

import android.graphics.drawable.Drawable;

/**
 * The older screens' name for the library's VerticalImageSpan.
 */
public class VerticalImageSpan extends com.pelroria.commonlibrary.utils.VerticalImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }
}
