package com.elmebex.zhilubaby.common.util.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * Title bar of the legacy screens: back, title and a text button on the right that can be hidden or disabled.
 */
public class TitleLayout6 extends LinearLayout {
    private final ImageView back;
    private final TextView title;
    private final TextView rightText;
    private OnRighTextClickListener onRighTextClickListener;

    public interface OnRighTextClickListener {
        void onRightTextClick(TextView rightText);
    }

    public TitleLayout6(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#3F8CE8"));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        back = new ImageView(context);
        back.setImageResource(R.drawable.btn_back_bg);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(16);
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRighTextClickListener != null) {
                    onRighTextClickListener.onRightTextClick(rightText);
                }
            }
        });
        addView(rightText);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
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

    public void setRightVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setRightEnable(boolean enabled) {
        rightText.setEnabled(enabled);
    }
}
