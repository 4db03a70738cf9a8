/*
 * Clips everything the parent class draws to a circle centred in the view, whose diameter is the
 * view's shorter side.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A MyImageView drawn as a circle (avatars).
 */
public class ShapeImageView extends MyImageView {
    private final Path mClip = new Path();

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so the circle follows any size change.
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        // restore removes the clip, so later drawing on the same canvas is not clipped.
        canvas.restore();
    }
}
