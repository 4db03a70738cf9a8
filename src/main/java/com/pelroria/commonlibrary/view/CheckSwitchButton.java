/*
 * A Switch subclass that adds no behaviour of its own and can be built from code or from XML
 * attributes.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch.
 */
public class CheckSwitchButton extends Switch {

    public CheckSwitchButton(Context context) {
        super(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
