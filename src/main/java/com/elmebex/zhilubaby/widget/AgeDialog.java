/*
 * Shows a single NumberPicker limited to ages 16 to 65 and starting at 25. The confirm button
 * formats the chosen number through the age_unit string, reports it to the listener if one is set,
 * and closes the dialog.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.elmebex.zhilubaby.R;

/**
 * Picks an age on one wheel. OK hands it to the listener as the number followed by the unit,
 * e.g. "25岁".
 */
public class AgeDialog extends Dialog implements View.OnClickListener {

    private static final int MIN_AGE = 16;
    private static final int MAX_AGE = 65;
    private static final int DEFAULT_AGE = 25;

    private NumberPicker mAge;
    private OnAgeListener mListener;

    public interface OnAgeListener {
        void onClick(String age);
    }

    public AgeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_age_picker);
        mAge = (NumberPicker) findViewById(R.id.age);
        mAge.setMinValue(MIN_AGE);
        mAge.setMaxValue(MAX_AGE);
        mAge.setValue(DEFAULT_AGE);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    public void setAgeListener(OnAgeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The picker value goes in as a format argument of the string resource, so the unit
            // text and its placement come from resources.
            mListener.onClick(getContext().getString(R.string.age_unit, mAge.getValue()));
        }
        // The dialog closes on OK even when no listener is set.
        dismiss();
    }
}
