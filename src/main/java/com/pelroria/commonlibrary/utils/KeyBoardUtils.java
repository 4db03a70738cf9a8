/*
 * Shows or hides the soft keyboard through the InputMethodManager obtained from the given context.
 */
package com.pelroria.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard.
 */
public class KeyBoardUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void openKeybord(EditText editText, Context context) {
        // Focus comes first, because the input method shows only for the view that holds focus.
        editText.requestFocus();
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        manager(context).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void closeKeybord(EditText editText, Context context) {
        manager(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftInputView(Context context, View view) {
        view.requestFocus();
        // SHOW_IMPLICIT is a weaker request, which the system may decline.
        manager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInputView(Context context) {
        // Does nothing for a non-Activity context or when no view has focus, since a window token
        // is needed to hide the keyboard.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                manager(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
