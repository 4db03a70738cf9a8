/*
 * Extends TitleLayout3 with two views appended after the title: a text button and a three-dot
 * image. Each forwards its click to its own listener: the text button passes no arguments and the
 * image passes itself. Both get fixed ids so they can be found by lookup.
 */
package com.elmebex.zhilubaby.common.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * Title bar of the legacy job screens: back, title, a text button (id tv_right) and a more button on the right.
 */
public class TitleLayout7 extends TitleLayout3 {
    private final TextView rightText;
    private final ImageView rightMore;
    private OnRighTextClickListener onRighTextClickListener;
    private OnRighMoreClickListener onRighMoreClickListener;

    public interface OnRighTextClickListener {
        void onRightTextClick();
    }

    public interface OnRighMoreClickListener {
        void onRightMoreClick(View rightMore);
    }

    public TitleLayout7(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(16);
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; with none set, the click is ignored.
                if (onRighTextClickListener != null) {
                    onRighTextClickListener.onRightTextClick();
                }
            }
        });
        addView(rightText);
        // The fixed id lets findViewById reach this view. Setting it after addView is enough,
        // because the id is read only when a lookup runs.
        rightText.setId(R.id.tv_right);
        rightMore = new ImageView(context);
        rightMore.setImageResource(R.drawable.threepoint);
        rightMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the image view itself; with none set, the click is
                // ignored.
                if (onRighMoreClickListener != null) {
                    onRighMoreClickListener.onRightMoreClick(rightMore);
                }
            }
        });
        addView(rightMore);
        // rightMore has no getter, so R.id.iv_more is the way to reach it. If two such bars share
        // one layout, findViewById returns the first match.
        rightMore.setId(R.id.iv_more);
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

    public void setOnRighMoreClickListener(OnRighMoreClickListener onRighMoreClickListener) {
        this.onRighMoreClickListener = onRighMoreClickListener;
    }
}
