/*
 * Builds the shared title bar in code: a horizontal LinearLayout with a fixed blue background, a
 * back image that finishes the hosting Activity, and a white, centred title that takes all the
 * leftover width. Subclasses add their own views after calling this constructor, so those views
 * follow the title in the row.
 */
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
 * Title bar of the legacy screens: back and title.
 */
public class TitleLayout3 extends LinearLayout {
    private final ImageView back;
    protected final TextView title;

    public TitleLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#3F8CE8"));
        // 8 dp converted to pixels and truncated by the int cast; for example, 8 × 2.0 = 16 px on
        // a screen of density 2.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        back = new ImageView(context);
        back.setImageResource(R.drawable.btn_back_bg);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view can be built on a context that is not an Activity; in that case a back
                // click does nothing.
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
        // Width 0 with weight 1 lets the title fill whatever width the back button and any views
        // added later leave free.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public View getBack() {
        return back;
    }
}
