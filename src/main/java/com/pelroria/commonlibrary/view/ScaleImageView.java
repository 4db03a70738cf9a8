/*
 * Takes the width it is offered and a height that keeps the picture's aspect ratio. It falls back
 * to the normal measure when there is no drawable or the drawable reports no width.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A MyImageView as wide as it is given, and as high as its picture's proportions ask.
 */
public class ScaleImageView extends MyImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 600 for a 400x300 picture gives 600*300/400 = 450. Multiplying first
            // keeps integer division from losing the ratio.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
