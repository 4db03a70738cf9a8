package com.elmebex.zhilubaby.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.pelroria.commonlibrary.view.ClearEditView;

/**
 * The older screens' name for the library's ClearEditView, with the two EditText calls they
 * make on it passed to its edit text.
 */
public class ClearEditText extends ClearEditView {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        getEditText().addTextChangedListener(watcher);
    }

    public void setSelection(int index) {
        getEditText().setSelection(index);
    }
}
