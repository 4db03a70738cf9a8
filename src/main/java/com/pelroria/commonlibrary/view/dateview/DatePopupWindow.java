/*
 * Builds the popup's content in code: a white vertical layout holding a DatePicker and one button.
 * The window spans the full width and can only be created through newInstance.
 * showAtLocation(parent) places it at the bottom of the parent's window. A button click formats
 * the picked date, passes it to the listener if one is set, and dismisses the window.
 */
package com.pelroria.commonlibrary.view.dateview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Locale;

/**
 * A date picker popping up from the bottom of the screen; its OK button hands the date
 * ("yyyy-MM-dd") to the listener.
 */
public class DatePopupWindow extends PopupWindow implements View.OnClickListener {
    private final DatePicker mDatePicker;
    private OnDateListener mOnDateListener;

    private DatePopupWindow(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mDatePicker = new DatePicker(context);
        layout.addView(mDatePicker);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(this);
        layout.addView(ok);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the picker take key input and, together with a non-null background, lets
        // a back press or an outside touch dismiss the window.
        setFocusable(true);
        // A transparent drawable; the layout itself paints the white.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public static DatePopupWindow newInstance(Context context) {
        return new DatePopupWindow(context);
    }

    public void setOnDateListener(OnDateListener listener) {
        mOnDateListener = listener;
    }

    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (mOnDateListener != null) {
            // getMonth counts from 0, hence the +1. Locale.US keeps the digits ASCII. Example:
            // month index 8 and day 3 become 09 and 03, and the year is padded to four digits.
            mOnDateListener.onDate(String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(),
                    mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth()));
        }
        // The window is dismissed even when no listener is set.
        dismiss();
    }

    public interface OnDateListener {
        void onDate(String date);
    }
}
