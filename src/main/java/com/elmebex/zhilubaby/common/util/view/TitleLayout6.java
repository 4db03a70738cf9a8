/*
 * Like TitleLayout5, except that its listener receives the right TextView, and setRightVisibility
 * and setRightEnable change that view directly.
 */
package com.elmebex.zhilubaby.common.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


/**
 * Title bar of the legacy screens: back, title and a text button on the right that can be hidden or disabled.
 */
public class TitleLayout6 extends TitleLayout3 {
    private final TextView rightText;
    private OnRighTextClickListener onRighTextClickListener;

    public interface OnRighTextClickListener {
        void onRightTextClick(TextView rightText);
    }

    public TitleLayout6(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(16);
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRighTextClickListener != null) {
                    // Passes the same TextView that getRightText returns; a null listener makes
                    // the click a no-op.
                    onRighTextClickListener.onRightTextClick(rightText);
                }
            }
        });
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

    public TextView getRightText() {
        return rightText;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the view's width for the weighted
     * title.
     */
    public void setRightVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    /**
     * A disabled TextView does not deliver clicks, so the listener is not called while the button
     * is disabled.
     */
    public void setRightEnable(boolean enabled) {
        rightText.setEnabled(enabled);
    }
}
