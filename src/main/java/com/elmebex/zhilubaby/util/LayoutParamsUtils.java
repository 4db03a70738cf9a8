/*
 * Creates LinearLayout and RelativeLayout parameters from sizes given in dp. Each size is
 * converted to pixels with the application's display metrics. The special WRAP_CONTENT and
 * FILL_PARENT values pass through unchanged.
 */
package com.elmebex.zhilubaby.util;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elmebex.zhilubaby.DemoApplication;

public class LayoutParamsUtils {
	
	public static LinearLayout.LayoutParams getLinearLayoutParams() {
		return getLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams getLinearLayoutParams(int width,
			int height) {
		width = getDip(width);
		height = getDip(height);
		return new LinearLayout.LayoutParams(width, height);
	}

	public static RelativeLayout.LayoutParams getRelativeLayoutParams(
			int width, int height) {
		width = getDip(width);
		height = getDip(height);
		return new RelativeLayout.LayoutParams(width, height);
	}

	private static int getDip(int val) {
		if (val == LinearLayout.LayoutParams.WRAP_CONTENT || val == LinearLayout.LayoutParams.FILL_PARENT)
			return val;
		// The result is truncated toward zero. For example, at density 1.5, 10 dp gives 15 px and
		// 3 dp gives 4.5, cast to 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				val, DemoApplication.getInstance().getResources()
						.getDisplayMetrics());
	}

}
