/*
 * Callbacks a top bar uses for clicks on its left, center and right parts.
 */
package com.elmebex.zhilubaby.viewholder;

import android.view.View;

public interface OnTopBarListener {
	public boolean onLeftIconClick(View v);

	public void onCenterLayoutClick(View v);

	public void onRightIconClick(View v);
}
