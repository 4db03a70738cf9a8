package com.pelroria.imlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The running time of a call on the call screens (mm:ss), started when the call is answered.
 */
public class MyChronometer extends Chronometer {
    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
