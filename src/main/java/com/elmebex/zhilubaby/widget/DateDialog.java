/*
 * Keeps an initial date and a last picked date, both filled by setDate; the constructor starts
 * them at today. onCreate builds the wheels from the initial date, and a change of year or month
 * resets the day wheel's upper limit to that month's length. OK runs the wheels' values through
 * setDate, so the getLast methods return the pick, then hands them to onPicked.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.elmebex.zhilubaby.R;

import java.util.Calendar;

/**
 * Picks a date with three wheels (year, month, day). OK hands the date to the listener as
 * "2015", "03", "29" and keeps it as the last date (getLastYear ...).
 */
public class DateDialog extends Dialog implements View.OnClickListener {

    protected NumberPicker mYear;
    protected NumberPicker mMonth;
    protected NumberPicker mDay;
    private int mInitYear;
    private int mInitMonth;
    private int mInitDay;
    private String mLastYear;
    private String mLastMonth;
    private String mLastDay;
    private OnBirthListener mListener;

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public DateDialog(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; the dialog uses months 1 to 12 everywhere
        // else.
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_date_picker);
        mYear = (NumberPicker) findViewById(R.id.year);
        mMonth = (NumberPicker) findViewById(R.id.month);
        mDay = (NumberPicker) findViewById(R.id.day);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mYear.setMinValue(1950);
        // The upper limit grows to the initial year when that lies in the future, so setValue can
        // show it.
        mYear.setMaxValue(Math.max(thisYear, mInitYear));
        mYear.setValue(mInitYear);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mMonth.setValue(mInitMonth);
        NumberPicker.OnValueChangeListener daysOfMonth = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(daysOfMonth);
        mMonth.setOnValueChangedListener(daysOfMonth);
        mDay.setMinValue(1);
        // The day wheel's range must fit the initial month before the initial day is placed on it.
        updateDays();
        mDay.setValue(mInitDay);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, and day 1 is valid in every month, so getActualMaximum
        // sees only the chosen year and month: February 2016 gives 29, February 2015 gives 28.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The wheels read the initial values only in onCreate, when the dialog is first created, so a
     * later call changes what the getLast methods return but not the wheels.
     */
    public void setDate(int year, int month, int day) {
        mInitYear = year;
        mInitMonth = month;
        mInitDay = day;
        mLastYear = String.valueOf(year);
        mLastMonth = twoDigits(month);
        mLastDay = twoDigits(day);
    }

    public void setBirthdayListener(OnBirthListener listener) {
        mListener = listener;
    }

    public String getLastYear() {
        return mLastYear;
    }

    public String getLastMouth() {
        return mLastMonth;
    }

    public String getLastDay() {
        return mLastDay;
    }

    @Override
    public void onClick(View v) {
        setDate(mYear.getValue(), mMonth.getValue(), mDay.getValue());
        // onPicked is the hook subclasses can override; it gets the stored values, already padded
        // to two digits.
        onPicked(mLastYear, mLastMonth, mLastDay);
        dismiss();
    }

    protected void onPicked(String year, String month, String day) {
        if (mListener != null) {
            mListener.onClick(year, month, day);
        }
    }

    protected static String twoDigits(int n) {
        // Pads single digits only: 3 gives "03", 12 stays "12".
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
