package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the library's MyLetterView (its OnTouchingLetterChangedListener
 * included).
 */
public class MyLetterView extends com.pelroria.commonlibrary.view.MyLetterView {

    public MyLetterView(Context context) {
        super(context);
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
