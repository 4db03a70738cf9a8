/*
 * Places a drawable in text so that its vertical middle lines up with the middle of the font's
 * glyph box. getSize widens the line's font metrics to fit the drawable around that middle and
 * reports the drawable's width. draw then centres the drawable between the line's top and bottom.
 */
package com.pelroria.commonlibrary.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line instead of on its baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int fontHeight = font.descent - font.ascent;
            // Example: ascent -30 and descent 10 give fontHeight 40 and centre -10; a 60px
            // drawable then sets ascent to -40 and bottom to 20.
            int centre = font.ascent + fontHeight / 2;
            fm.ascent = centre - rect.height() / 2;
            fm.top = fm.ascent;
            fm.bottom = centre + rect.height() / 2;
            fm.descent = fm.bottom;
        }
        // rect.right equals the drawable's width only when its bounds start at x = 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 60 and a drawable bottom of 40 give transY 10, leaving 10px above
        // and 10px below.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
