package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the library's MyLetterView (its OnTouchingLetterChangedListener
 * included).
 */
public class MyLetterView extends com.pelroria.commonlibrary.view.MyLetterView {

    /** The listener under this class's name, as the older screens import it. */
    public interface OnTouchingLetterChangedListener
            extends com.pelroria.commonlibrary.view.MyLetterView.OnTouchingLetterChangedListener {
    }

    public MyLetterView(Context context) {
        super(context);
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
