/*
 * Draws a wheel of views supplied by an adapter and turns it by touch. onTouchEvent adds the drag
 * distance to scrollingOffset, turn() converts each whole item height of that offset into a change
 * of currentItem, and onDraw paints the items around currentItem shifted by the remaining offset,
 * with two lines framing the middle slot. The item height is measured from item 0 and cached;
 * setViewAdapter and onMeasure reset that cache. Scrolling listeners are told when a drag starts,
 * on its first move, and when it ends, on release or cancel.
 */
package com.garmetia.zhilubaby.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garmetia.zhilubaby.datepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle, dragging turns the wheel one
 * item per item height, and releasing settles on the item nearest the middle.
 */
public class WheelView extends View {
    /**
     * The number of rows the measured height asks for; onDraw paints one extra row on each side so
     * items sliding in are not blank.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    /**
     * 0 means not yet measured; getItemHeight fills it lazily.
     */
    private int itemHeight = 0;
    private float lastY;
    /**
     * Pixel shift of the drawn items from their resting place, positive when dragged down; after
     * each turn() it stays within one item height, and release resets it to 0.
     */
    private int scrollingOffset = 0;
    private boolean isScrolling = false;
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemHeight = 0;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** The item index at offset steps from the current one, or -1 past the ends of a non-cyclic wheel. */
    private int indexAt(int offset) {
        int n = count();
        int index = currentItem + offset;
        if (n == 0) return -1;
        // The double modulo keeps negative indexes in range: with 12 items, index -1 gives ((-1 %
        // 12) + 12) % 12 = 11.
        if (isCyclic) return ((index % n) + n) % n;
        return index >= 0 && index < n ? index : -1;
    }

    private View itemView(int index, int width) {
        // A new view on each call, with no convertView reuse; it is measured at the given width
        // with free height and laid out at the origin so it can be drawn onto the canvas directly.
        View view = viewAdapter.getItem(index, null, null);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && count() > 0) {
            // Both the width and the height are kept at least 1, and an empty wheel reports 1, so
            // the division in turn() never divides by zero.
            itemHeight = Math.max(1, itemView(0, Math.max(getWidth(), 1)).getMeasuredHeight());
        }
        return itemHeight == 0 ? 1 : itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        itemHeight = 0;
        // Asks for five times the height of item 0; resolveSize then fits that to the parent's
        // constraint.
        int height = count() > 0 ? itemView(0, Math.max(width, 1)).getMeasuredHeight() * VISIBLE_ITEMS : 0;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int center = getHeight() / 2;
        // With VISIBLE_ITEMS 5, integer division gives -5/2 = -2, so offsets run from -3 to 3:
        // seven items.
        for (int offset = -VISIBLE_ITEMS / 2 - 1; offset <= VISIBLE_ITEMS / 2 + 1; offset++) {
            int index = indexAt(offset);
            if (index < 0) continue;
            View view = itemView(index, getWidth());
            canvas.save();
            // Example: view height 250 and h 50 give center 125, so offset 0 is drawn from 100 to
            // 150, exactly between the two lines.
            canvas.translate(0, center - h / 2 + offset * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
                }
                // The cast drops each move's fraction of a pixel.
                scrollingOffset += (int) (event.getY() - lastY);
                lastY = event.getY();
                turn();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps on release. A drag of more than half an item is pushed past one whole item
                // so turn() takes one more step, then the offset is cleared so the wheel rests
                // centered. Example: h 50 and offset 30 exceeds 25, so 30 + 26 = 56, steps =
                // -56/50 = -1, and currentItem moves back by one.
                if (Math.abs(scrollingOffset) > getItemHeight() / 2) {
                    scrollingOffset += scrollingOffset > 0 ? getItemHeight() / 2 + 1 : -getItemHeight() / 2 - 1;
                    turn();
                }
                scrollingOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }

    /** Moves the current item by whole item heights of the drag; a non-cyclic wheel stops at its ends. */
    private void turn() {
        int h = getItemHeight();
        // The sign is flipped, so dragging down (positive offset) moves to earlier items. Integer
        // division truncates toward zero, so only whole item heights count.
        int steps = -scrollingOffset / h;
        if (steps == 0) return;
        int n = count();
        int target = currentItem + steps;
        if (isCyclic) {
            target = ((target % n) + n) % n;
            // Removes the heights already consumed. Example: offset 120 and h 50 give steps -2, so
            // the offset becomes 120 - 100 = 20.
            scrollingOffset += steps * h;
        } else if (target < 0 || target >= n) {
            target = Math.max(0, Math.min(n - 1, target));
            scrollingOffset = 0;
        } else {
            scrollingOffset += steps * h;
        }
        currentItem = target;
    }
}
