/*
 * Adds to TitleLayout3 a white 16sp text button after the title. Its click is forwarded with no
 * arguments to the listener set through setOnRighTextClickListener. The text stays empty until
 * setRightText is called.
 */
package com.elmebex.zhilubaby.common.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


/**
 * Title bar of the legacy screens: back, title and a text button on the right.
 */
public class TitleLayout5 extends TitleLayout3 {
    private final TextView rightText;
    private OnRighTextClickListener onRighTextClickListener;

    public interface OnRighTextClickListener {
        void onRightTextClick();
    }

    public TitleLayout5(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(16);
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a null listener just makes the click a
                // no-op.
                if (onRighTextClickListener != null) {
                    onRighTextClickListener.onRightTextClick();
                }
            }
        });
        // Added after the title, so it sits at the right end of the row.
        addView(rightText);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    public void setOnRighTextClickListener(OnRighTextClickListener onRighTextClickListener) {
        this.onRighTextClickListener = onRighTextClickListener;
    }

    /**
     * Gives callers the TextView itself, to change its look or visibility, for which this class
     * has no setter.
     */
    public TextView getRightTextView() {
        return rightText;
    }
}
