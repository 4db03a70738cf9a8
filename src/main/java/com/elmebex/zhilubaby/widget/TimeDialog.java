package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Picks a year and a month, e.g. for the start and end of a job: the date wheels without the day.
 */
public class TimeDialog extends DateDialog {

    private OnTimeListener mTimeListener;

    public interface OnTimeListener {
        void onClick(String year, String month);
    }

    public TimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDay.setVisibility(View.GONE);
    }

    public void setTimeListener(OnTimeListener listener) {
        mTimeListener = listener;
    }

    @Override
    protected void onPicked(String year, String month, String day) {
        if (mTimeListener != null) {
            mTimeListener.onClick(year, month);
        }
    }
}
