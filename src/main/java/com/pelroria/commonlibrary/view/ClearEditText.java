package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A search box: an EditText that tells its OnTextChange listener the length of the text after
 * each edit (0 when it was cleared).
 */
public class ClearEditText extends EditText implements TextWatcher {

    public interface OnTextChange {
        void OnTextChange(int size);
    }

    private OnTextChange mOnTextChange;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        mOnTextChange = onTextChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mOnTextChange != null) {
            mOnTextChange.OnTextChange(s.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
