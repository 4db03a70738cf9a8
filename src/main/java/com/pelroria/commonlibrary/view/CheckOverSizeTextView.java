/*
 * After each layout pass, checks whether the text needs more lines than the limit or ends in an
 * ellipsis. It calls the listener only when that answer differs from the last one it recorded. The
 * first pass that has a text layout always records an answer, and reports it if a listener is set.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that tells its listener whether its text is cut off by its line limit, each time
 * that changes.
 */
public class CheckOverSizeTextView extends TextView {
    private OnOverSizeChangedListener mListener;
    /**
     * Boxed, so that null can mean no answer has been recorded yet.
     */
    private Boolean mOverSize;

    public CheckOverSizeTextView(Context context) {
        super(context);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnOverSizeChangedListener(OnOverSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            // The ellipsis check on the last line catches text cut by maxLines with an ellipsize
            // mode, where the line count stays at the limit.
            boolean overSize = lines > getMaxLines() || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
            // When mOverSize is null, || stops before the comparison that would unbox it.
            if (mOverSize == null || mOverSize != overSize) {
                mOverSize = overSize;
                if (mListener != null) {
                    mListener.onChanged(overSize);
                }
            }
        }
    }

    public interface OnOverSizeChangedListener {
        void onChanged(boolean isOverSize);
    }
}
