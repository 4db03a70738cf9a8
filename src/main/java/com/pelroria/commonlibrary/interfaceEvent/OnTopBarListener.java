/*
 * Click callbacks for a top bar's center area, right icon and left icon.
 */
package com.pelroria.commonlibrary.interfaceEvent;

import android.view.View;

public interface OnTopBarListener {
    public void onCenterLayoutClick(View view);

    public void onRightIconClick(View view);

    public boolean onLeftIconClick(View view);
}
