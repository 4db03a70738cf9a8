/*
 * Static helpers that build MyDialog.Builder dialogs: a loading dialog, message dialogs, and
 * dialogs with a custom view or layout. The message and layout variants with buttons funnel into
 * nine-argument forms. These set the title, body and buttons through setBtn, then create and show
 * the dialog and return the builder. The view variants and the button-less layout variant only
 * configure the builder, so the caller must create and show it.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elmebex.zhilubaby.widget.MyDialog.Builder;

@SuppressLint("NewApi")
public class DialogUtils {
    
    // 菊花加载
    public static LoadDialog showLoadingDialog(Context context, String title) {
        // Shown at once. The returned dialog is what the caller later dismisses.
        LoadDialog loadDialog = new LoadDialog(context).initLoad().setText(title);
        loadDialog.show();
        return loadDialog;
    }
    
    // show一些提示字符
    public static Builder showMsgDialog(Context context, String title, String msg, String which,
            DialogClickEvent event) {
        // The single button goes into the right slot, so the dialog gets the default left cancel
        // button plus this one.
        return showMsgDialog(context, title, msg, null, null, which, event, null, null);
    }
    
    public static Builder showMsgDialog(Context context, String title, String msg, String which1, DialogClickEvent event1,
            String which2, DialogClickEvent event2) {
        // which1/event1 become the left button and which2/event2 the right one.
        return showMsgDialog(context, title, msg, which1, event1, which2, event2, null, null);
    }
    
    public static Builder showMsgDialogC(Context context, String title, String msg, String leftWhich,
            DialogClickEvent leftEvent, String centerWhich, DialogClickEvent centerEvent) {
        // Leaves the right slot empty, giving left and center buttons only.
        return showMsgDialog(context, title, msg, leftWhich, leftEvent, null, null, centerWhich, centerEvent);
    }
    
    public static Builder showMsgDialog(Context context, String title, String msg, String which1, DialogClickEvent event1,
            String which2, DialogClickEvent event2, String which3, DialogClickEvent event3) {
        Builder builder = showTitle(context, title);
        builder.setMessage(msg);
        setBtn(which1, event1, which2, event2, which3, event3, builder);
        builder.create().show();
        return builder;
    }
    
    // show一个自定义view
    public static Builder showViewDialog(Context context, String title, View view) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setContentView(view);
        // This String-title variant hides the buttons while the int-title one below shows them.
        // Neither creates nor shows the dialog.
        builder.setshowBtn(false);
        return builder;
    }
    
    public static Builder showViewDialog(Context context, int title, View view) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setContentView(view);
        builder.setshowBtn(true);
        return builder;
    }
    
    // show一个自定义layout
    public static Builder showLayoutDialog(Context context, String title, int layout) {
        // Returns without creating or showing the dialog, unlike the button variants.
        Builder builder = showTitle(context, title);
        builder.setContentView(layout);
        return builder;
    }
    
    // show一个自定义layout
    public static Builder showLayoutDialog(Context context, String title, int layout, String which,
            DialogClickEvent event) {
        // Uses the same slot mapping as the single-button message dialog: default cancel on the
        // left, the given button on the right.
        return showLayoutDialog(context, title, layout, null, null, which, event, null, null);
    }
    
    public static Builder showLayoutDialog(Context context, String title, int layout, String which1,
            DialogClickEvent event1, String which2, DialogClickEvent event2, String which3, DialogClickEvent event3) {
        Builder builder = showTitle(context, title);
        builder.setContentView(layout);
        setBtn(which1, event1, which2, event2, which3, event3, builder);
        builder.create().show();
        return builder;
    }
    
    private static Builder showTitle(Context context, String title) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        return builder;
    }
    
    private static void setBtn(String which1, DialogClickEvent event1, String which2, DialogClickEvent event2,
            String which3, DialogClickEvent event3, Builder builder) {
        // The left slot is always filled. Without event1 it becomes a cancel button that only
        // dismisses, and which1 is then ignored.
        if (event1 != null) {
            builder.setLeftBtn(which1, event1);
        } else {
            // 默认添加“取消”
            builder.setLeftBtn("取消", new DialogClickEvent() {
                @Override
                public void onClick(Builder dialog, Dialog d, String which) {
                    d.dismiss();
                }
            });
        }
        // The right button needs a non-null event, while the center button needs only a label, so
        // it may carry a null event.
        if (event2 != null) builder.setRightBtn(which2, event2);
        if (which3 != null) builder.setCenterBtn(which3, event3);
    }
    
}
