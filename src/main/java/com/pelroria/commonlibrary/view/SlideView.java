package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The row of a list that holds the row's own layout (its content view).
 */
public class SlideView extends FrameLayout {

    public SlideView(Context context) {
        super(context);
    }

    public void setContentView(android.view.View view) {
        removeAllViews();
        addView(view);
    }
}
