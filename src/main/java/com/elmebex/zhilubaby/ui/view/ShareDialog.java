/*
 * Shows a bottom-anchored share dialog in which each icon reports a fixed integer code to an
 * onClickback and then dismisses the dialog. The full constructor applies the theme, sets the
 * layout, sizes the window and wires the listeners, in that order. The short constructor supplies
 * the default layout, style and full-screen size. show() adds the window animation and bottom
 * gravity each time the dialog is shown.
 */
package com.elmebex.zhilubaby.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elmebex.zhilubaby.R;

public class ShareDialog extends Dialog {

    /**
     * Receives the code of the tapped icon. It is set once in the constructor and never replaced.
     */
    private onClickback callback;

    /**
     * The click listeners read callback only when a tap happens. It must be non-null before any
     * icon is tapped.
     */
    public ShareDialog(Context context, onClickback callback) {
        this(context, R.layout.share_dialog, R.style.sharedialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, callback);
    }


    /**
     * The layout must contain every view id that setListener binds, because setListener runs at
     * the end of this constructor and looks each one up.
     */
    public ShareDialog(Context context, int layout, int style, int width, int height, onClickback callback) {
        super(context, style);
        this.callback = callback;
        // The content view has to exist before setListener, which finds its views in it.
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        // Applies the passed width and height to the dialog window. The short constructor passes
        // MATCH_PARENT for both.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
        setListener();
    }

    /**
     * Maps icons to codes: iv_weixin 1, iv_circle 2, iv_qq 3, iv_zone 4, iv_sina 5, iv_delete 6,
     * iv_workplace 7, iv_report 8. Each listener calls the callback before dismissing. tv_cancel
     * only dismisses, so the callback never receives a cancel.
     */
    private void setListener() {

        findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(1);
                dismiss();
            }
        });

        findViewById(R.id.iv_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(2);
                dismiss();
            }
        });
        findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(3);
                dismiss();
            }
        });
        findViewById(R.id.iv_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(4);
                dismiss();
            }
        });
        findViewById(R.id.iv_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(5);
                dismiss();
            }
        });
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(6);
                dismiss();
            }
        });
        findViewById(R.id.iv_workplace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(7);
                dismiss();
            }
        });

        findViewById(R.id.iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(8);
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Animation and gravity are applied after super.show() on every call, so the dialog sits
        // at the bottom of the screen.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Implemented by the caller. position is one of the icon codes 1 to 8 mapped in setListener.
     */
    public interface onClickback {
        void onShare(int position);

    }

}
