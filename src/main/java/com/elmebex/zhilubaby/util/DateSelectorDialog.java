/*
 * Builds its content in code: a year wheel and a month wheel side by side. The confirm button
 * turns the two wheel positions into a Calendar date and posts its millisecond value on the shared
 * EventBus.
 */
package com.elmebex.zhilubaby.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.garmetia.zhilubaby.datepicker.wheelview.WheelView;
import com.garmetia.zhilubaby.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.pelroria.commonlibrary.eventbus.EventBus;

import java.util.Calendar;

/**
 * Picks a year and a month on two wheels; "确定" posts the first day of that month (epoch
 * milliseconds, a Long) under the event key "date".
 */
public class DateSelectorDialog extends AlertDialog {
    private static final int FIRST_YEAR = 1950;
    private final WheelView year;
    private final WheelView month;

    public DateSelectorDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        year = new WheelView(context);
        // Years run from FIRST_YEAR to the current year, so item index 0 is 1950.
        NumericWheelAdapter years = new NumericWheelAdapter(context, FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR));
        years.setLabel("年");
        year.setViewAdapter(years);
        month = new WheelView(context);
        NumericWheelAdapter months = new NumericWheelAdapter(context, 1, 12);
        months.setLabel("月");
        month.setViewAdapter(months);
        // The month wheel wraps around, so it scrolls from 12 straight back to 1.
        month.setCyclic(true);
        layout.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setView(layout);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar date = Calendar.getInstance();
                // Clearing resets every field, time of day included, so the result is midnight in
                // the default time zone.
                date.clear();
                // Year index 15 gives 1965. The month index starts at 0, as Calendar months do, so
                // the item showing 1 maps to January.
                date.set(FIRST_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
                // The long is boxed to a Long and delivered to whoever listens on the key "date".
                EventBus.getInstance().post(date.getTimeInMillis(), "date");
            }
        });
    }
}
