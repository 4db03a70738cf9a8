package com.elmebex.zhilubaby.common.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elmebex.zhilubaby.widget.QuickIndexSchoolCityBar;

/**
 * The letter index bar under the name the contact screens use: QuickIndexSchoolCityBar is the bar.
 */
public class QuickIndexBar extends QuickIndexSchoolCityBar {

    public interface OnTouchLetterListener extends QuickIndexSchoolCityBar.OnTouchLetterListener {
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
