/*
 * Shows a centered AlertDialog with the warm-prompt layout, 81.8% of the display width, which
 * closes when its OK button is tapped. As in SessionDialog, the dialog object is created once and
 * reused, while each show() inflates a new view and sets it as the window content after the dialog
 * is shown.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.SessionPopAdapter;

public class WarmPromptDialog1 {

    private static final String TAG = "WarmPromptDialog1";

    private Activity mContext;

    private AlertDialog mDialog;

    private SessionPopAdapter mAdapter;

    /**
     * 补间动画
     */
    private int animResId = R.style.dialogSessionWindowAnim;

    public WarmPromptDialog1(Activity context) {
        this.mContext = context;
    }


    public interface onDialogItemClickListener {

        void onDialogItemClick(String selectItem);
    }

    private onDialogItemClickListener onDialogItemClickListener;

    public void setDialogItemClickListener(onDialogItemClickListener listener) {
        this.onDialogItemClickListener = listener;
    }

    /**
     * Read in show(), so a new value applies on the next show.
     */
    public void setAnimResId(int animResId) {
        this.animResId = animResId;
    }

    public void show() {
        if (null == mDialog) {
            mDialog = new AlertDialog.Builder(mContext).create();
        }

        // The window content is set only after show(), since AlertDialog installs its own layout
        // while showing.
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setWindowAnimations(animResId);  //添加动画

        // The width is the display width times 0.818, cut to an int; e.g. 720 px gives 588 px.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.818), FrameLayout.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(mContext, R.layout.dialog_warm_prompt, null);

        mParams.gravity = Gravity.CENTER;
        mParams.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.818);
        mParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setContentView(view, mParams);

        // Each show() wires a fresh OK button, because the view is inflated anew on every call.
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }


        });


    }

}
