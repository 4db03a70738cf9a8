package com.pelroria.commonlibrary.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the strip behind a translucent status bar: a view as high as the status bar at the top
 * of the window, shown when enabled.
 */
public class SystemBarTintManager {
    private final View mStatusBarTint;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        mStatusBarTint = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        mStatusBarTint.setLayoutParams(params);
        mStatusBarTint.setVisibility(View.GONE);
        decor.addView(mStatusBarTint);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTint.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTint.setBackgroundResource(res);
    }
}
