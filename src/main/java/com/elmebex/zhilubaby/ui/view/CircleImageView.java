/*
 * Draws its image cropped to a circle, with an optional stroked ring. The constructor reads the
 * ring attributes once into the paint and fields. onDraw clips the canvas to a circle before
 * letting ImageView draw, then strokes the ring outside that clip.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;

/**
 * ImageView that shows its image cut to a circle, with an optional ring (border_width,
 * border_color). With border_overlay the image runs under the ring, else inside it.
 */
public class CircleImageView extends ImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private int mBorderWidth;
    private boolean mBorderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        // Defaults: a zero ring width, which draws no ring, white, and the image kept inside the
        // ring.
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
        mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // CENTER_CROP fills the whole box, so the circular clip leaves no blank area inside the
        // circle.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle fits the padded area's shorter side and is centred in it.
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mClipPath.reset();
        // Without overlay, the clip shrinks by the ring width: a 100 by 100 view with a 4 px ring
        // and no padding clips at radius 46.
        mClipPath.addCircle(cx, cy, mBorderOverlay ? radius : radius - mBorderWidth, Path.Direction.CW);
        // save and restore keep the clip from cutting off the ring drawn after it.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so drawing at radius minus half the width puts the
            // ring's outer edge on the radius; in the example it spans 46 to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
