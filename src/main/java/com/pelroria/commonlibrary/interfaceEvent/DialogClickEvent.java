/*
 * Callback for a dialog click, receiving the builder, dialog and tag.
 */
package com.pelroria.commonlibrary.interfaceEvent;

import android.app.Dialog;

import com.pelroria.commonlibrary.view.MyDialog;

public interface DialogClickEvent {
    public void onClick(MyDialog.Builder dialog, Dialog dialog1, String tag);
}
