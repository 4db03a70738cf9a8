/*
 * Builds layout params from sizes in dp, converting each size to pixels with the application's
 * display metrics. MATCH_PARENT and WRAP_CONTENT are passed through unchanged. getLayoutParams
 * picks the params class that matches the parent view's layout type.
 */
package com.pelroria.commonlibrary.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelroria.commonlibrary.CommonApplcation;

/**
 * Layout params with sizes in dp (MATCH_PARENT and WRAP_CONTENT pass unchanged).
 */
public class LayoutParamsUtils {

	public static LinearLayout.LayoutParams getLinearLayoutParams() {
		// Both sides are WRAP_CONTENT, so getDip returns them unchanged.
		return getLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams getLinearLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(getDip(width), getDip(height));
	}

	public static RelativeLayout.LayoutParams getRelativeLayoutParams(int width, int height) {
		return new RelativeLayout.LayoutParams(getDip(width), getDip(height));
	}

	/**
	 * Params of the kind that the given layout takes for its children.
	 */
	public static ViewGroup.LayoutParams getLayoutParams(int width, int height, View parent) {
		// Sizes are converted once, before the params type is chosen.
		width = getDip(width);
		height = getDip(height);
		// Checks run in this order, so a subclass of any of these layouts gets its base class's
		// params, and any other parent gets plain ViewGroup.LayoutParams.
		if (parent instanceof LinearLayout) {
			return new LinearLayout.LayoutParams(width, height);
		} else if (parent instanceof RelativeLayout) {
			return new RelativeLayout.LayoutParams(width, height);
		} else if (parent instanceof FrameLayout) {
			return new FrameLayout.LayoutParams(width, height);
		}
		return new ViewGroup.LayoutParams(width, height);
	}

	private static int getDip(int val) {
		// The -1 and -2 size flags must not be scaled, or they would turn into negative pixel
		// sizes.
		if (val == ViewGroup.LayoutParams.WRAP_CONTENT || val == ViewGroup.LayoutParams.MATCH_PARENT)
			return val;
		// The fraction is truncated: 15 dp at density 1.5 is 22.5 px, giving 22. Needs the
		// application instance from getInstance_2 to exist.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val,
				CommonApplcation.getInstance_2().getResources().getDisplayMetrics());
	}
}
