/*
 * Builds its content in code: an input box stretched beside a send button. Send hands the trimmed
 * text to the listener but does not dismiss the dialog or clear the box. Callers do that with
 * hideCommentDialog and clearInput.
 */
package com.elmebex.zhilubaby.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A one-line comment box with a send button; the listener gets the typed text.
 */
public class CommentDialog extends AlertDialog {

    public interface OnSendOnclickListener {
        void sendClick(String content);
    }

    private final EditText input;
    private OnSendOnclickListener onSendOnclickListener;

    public CommentDialog(Context context) {
        this(context, 0);
    }

    public CommentDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setHint("说点什么吧");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendOnclickListener != null) {
                    // Because of the trim, input of only spaces arrives as an empty string.
                    onSendOnclickListener.sendClick(input.getText().toString().trim());
                }
            }
        });
        // A width of 0 with weight 1 lets the input box take all the room the button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(send);
        setView(layout);
    }

    public void setOnSendOnclickListener(OnSendOnclickListener onSendOnclickListener) {
        this.onSendOnclickListener = onSendOnclickListener;
    }

    public void showCommentDialog() {
        show();
        // Runs after show() so that it clears the flags the window has by then. Without them the
        // input box can take focus and bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to be shown when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        input.requestFocus();
    }

    public void hideCommentDialog() {
        dismiss();
    }

    public void clearInput() {
        input.setText("");
    }
}
