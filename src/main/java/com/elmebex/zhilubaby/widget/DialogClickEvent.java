/*
 * Callback for a MyDialog button press, receiving the builder, the dialog and a string.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Dialog;

import com.elmebex.zhilubaby.widget.MyDialog.Builder;

public interface DialogClickEvent {
    void onClick(Builder builder, Dialog dialog, String which);
}
