/*
 * A long press stores the pressed position in mDragPosition. From then on onTouchEvent keeps every
 * event away from GridView, reports each move onto a new cell and ends the drag on lift or cancel.
 * The listener has to move the adapter's data itself; the grid only tracks positions.
 */
package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose items can be reordered: a long press picks an item up, and each time the finger
 * moves onto another item the listener hears onChange(from, to), then the picked item stands at
 * "to".
 */
public class DragGridView extends GridView {

    private int mDragPosition = INVALID_POSITION;
    private OnChanageListener mListener;

    public interface OnChanageListener {
        void onChange(int from, int to);
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mDragPosition = position;
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    public void setOnChangeListener(OnChanageListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            // With no drag in progress, touches scroll and click as in a plain grid.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Gaps between cells and the current cell are ignored; e.g. picked at 2, a move
                // onto 5 reports (2, 5), then a move onto 4 reports (5, 4).
                if (position != INVALID_POSITION && position != mDragPosition) {
                    if (mListener != null) {
                        mListener.onChange(mDragPosition, position);
                    }
                    mDragPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
