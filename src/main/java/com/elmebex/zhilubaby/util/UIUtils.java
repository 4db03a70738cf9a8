/*
 * Static helpers for screens: dialogs that open publish forms or a comment box, floating buttons,
 * resource lookups, window dimming, soft-keyboard control and a top-aligned toast. The methods are
 * independent and share no state. Several of them cast the given Context to Activity, so they need
 * an Activity context. The keyboard helpers defer their work with one-shot Timers instead of
 * acting at once.
 */
package com.elmebex.zhilubaby.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.view.DynamicPublishDialog;
import com.elmebex.zhilubaby.ui.view.PositionPublishDialog;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.PixelUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UIUtils {
    /**
     * 弹出发布
     *
     * @param mContext
     */
    public static void showPublishDialog(final Context mContext) {
        // Choice 0 opens ModelActivity with the image-and-text model resource and choice 1 with
        // the video model. Any other position does nothing.
        DynamicPublishDialog dynamicPublishDialog = new DynamicPublishDialog(mContext, new DynamicPublishDialog.OnItemChooseListener() {
            @Override
            public void choose(int position, String item) {
                switch (position) {
                    case 0:
                        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.publish_image_text_dynamic_model).start();
                        break;
                    case 1:
                        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.publish_video_dynamic_model).start();
                        break;
                }
            }
        });
        dynamicPublishDialog.show();
    }

    /**
     * 弹出地点发布选择
     *
     * @param mContext
     */
    public static void showPositionPublishDialog(final Context mContext) {
        PositionPublishDialog positionPublishDialog = new PositionPublishDialog(mContext, new PositionPublishDialog.OnItemChooseListener() {
            @Override
            public void choose(int position, String item) {
                switch (position) {
                }
            }
        });
        positionPublishDialog.show();
    }

    /**
     * 发布按钮
     * @param mContext
     * @return
     */
    public static Button createPublishButton(Context mContext) {
        Button button = new Button(mContext);
        // The tag tells this button apart from the one built by PublicDynamicState, which is
        // tagged "dynamic".
        button.setTag("publish");
        button.setBackgroundResource(R.drawable.selector_publish);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the button to the parent's bottom-right corner. These rules take effect only when
        // the parent is a RelativeLayout.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The side is 60 converted by sp2px, so it scales with font settings. The 30 margins below
        // are raw pixels and do not scale.
        lp.width = PixelUtil.sp2px(60);
        lp.height = PixelUtil.sp2px(60);
        lp.bottomMargin = 30;
        lp.rightMargin = 30;
        button.setLayoutParams(lp);
        return button;
    }


    /**
     * 发布动态按钮
     * @param mContext
     * @return
     */
    public static Button PublicDynamicState(Context mContext) {
        // Same size and bottom-right placement as createPublishButton; only the tag and the
        // background differ.
        Button btn = new Button(mContext);
        btn.setTag("dynamic");
        btn.setBackgroundResource(R.drawable.dynamic);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.width = PixelUtil.sp2px(60);
        lp.height = PixelUtil.sp2px(60);
        lp.bottomMargin = 30;
        lp.rightMargin = 30;
        btn.setLayoutParams(lp);
        return btn;
    }

    /**
     * 评论弹出
     *
     * @param mContext
     */
    public static void showCommentDialog(Context mContext) {
        Dialog commeDialog = createCommentDialog(mContext);
        commeDialog.show();
    }

    private static AlertDialog createCommentDialog(Context mContext) {
        AlertDialog dialog = new CommentDialog(mContext, R.style.DialogTheme);
        return dialog;
    }

    /**
     * 获取drawable
     *
     * @param mContext
     * @param resId
     * @return
     */
    public static Drawable getDrawable(Context mContext, int resId) {
        // Throws Resources.NotFoundException when resId names no resource.
        return mContext.getResources().getDrawable(resId);
    }

    /**
     * 获取颜色
     *
     * @param mContext
     * @param resId
     * @return
     */
    public static int getColor(Context mContext, int resId) {
        return mContext.getResources().getColor(resId);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(Context mContext, float bgAlpha) {
        // The context must be an Activity, or the cast throws. The window alpha runs from 0 (fully
        // transparent) to 1 (opaque); for example, 0.5 makes the window half see-through. The
        // dim-behind flag is added here and never cleared.
        Window window = ((Activity) mContext).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * 关闭输入法
     *
     * @param context
     */
    public static void closeInputMethod(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // isActive() with no argument checks whether any view is bound to the input method, not
        // whether the keyboard is visible.
        boolean isOpen = imm.isActive();

        if (isOpen) {
            try {
                // getCurrentFocus() is null when nothing has focus. The resulting
                // NullPointerException is swallowed, as is a ClassCastException from a
                // non-Activity context, so the call then does nothing.
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Timer 隐藏键盘
     *
     * @param v
     */
    public static void TimerHideKeyboard(final View v) {
        // Each call makes a new Timer whose thread is cancelled once the task runs. The task runs
        // 10 ms later on that timer thread, not on the main thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) v
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // Uses the token of the top-level window the view is attached to, so any attached
                // view works, focused or not.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
            }
        }, 10);
    }

    /**
     * 控制开关键盘
     *
     * @param txtSearchKey
     * @param status
     */
    public static void KeyBoard(final EditText txtSearchKey, final String status) {
        // One-shot Timer: the task waits 300 ms, then cancels its own timer thread before touching
        // the keyboard.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager m = (InputMethodManager) txtSearchKey
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // Only the exact string "open" shows the keyboard; any other value hides it. A
                // null status throws on the timer thread.
                if (status.equals("open")) {
                    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
                    m.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
                } else {
                    BaseUtils.showToast("bh");
                    m.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0);
                }
            }

        }, 300);
    }

    /**
     * 仿Toast
     *
     * @param context
     * @param msg
     */
    public static void toast(Context context, String msg) {
        TextView text = new TextView(context);
        text.setText(msg);
        // The height of 40 is in raw pixels, so the strip's on-screen size varies with screen
        // density. The width fills the toast's container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 40);
        text.setLayoutParams(lp);
        Toast toast = new Toast(context);
        // Gravity TOP with zero offsets places the toast at the top edge instead of the default
        // position near the bottom.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(text);
        toast.show();
    }
}
