/*
 * Draws a 2-pixel light-grey dashed stroke from top to bottom at half the view's width, rebuilt on
 * every draw so it follows size changes.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical dashed line down the middle of the view (timelines).
 */
public class DashedLine extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(2);
        // Dashes of 6 px and gaps of 4 px from phase 0, so the pattern repeats every 10 px.
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 4}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused across draws; reset drops the previous segment so lines do not pile
        // up.
        mPath.reset();
        mPath.moveTo(getWidth() / 2f, 0);
        mPath.lineTo(getWidth() / 2f, getHeight());
        canvas.drawPath(mPath, mPaint);
    }
}
