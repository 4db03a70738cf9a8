package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of dots under the guide pages: one dot a page, and a highlighted dot that follows the
 * pager as it scrolls.
 */
public class AnimDian extends View {
    private static final int DOT_COUNT = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectPosition = 0;
    private float offset = 0;

    public AnimDian(Context context) {
        this(context, null);
    }

    public AnimDian(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        offset = 0;
        invalidate();
    }

    /** Moves the highlight between page position and the next one, by the share positionOffset. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        selectPosition = position;
        offset = positionOffset;
        invalidate();
    }

    /** Puts the highlight back on a whole page. */
    public void onPageScrollEnd() {
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float start = (getWidth() - gap * (DOT_COUNT - 1)) / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < DOT_COUNT; i++) {
            canvas.drawCircle(start + i * gap, cy, radius, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(start + (selectPosition + offset) * gap, cy, radius, paint);
    }
}
