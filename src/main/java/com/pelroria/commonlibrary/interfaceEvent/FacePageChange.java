/*
 * Keeps a row of page-indicator dots in step with a ViewPager by toggling each child view's
 * selected state when a page is chosen.
 */
package com.pelroria.commonlibrary.interfaceEvent;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Marks the dot of the emoji page in front.
 */
public class FacePageChange implements ViewPager.OnPageChangeListener {
    private final LinearLayout mDotsLayout;

    public FacePageChange(LinearLayout dotsLayout) {
        this.mDotsLayout = dotsLayout;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
            // Every dot is reset, so only the one whose index equals position stays selected; a
            // position past the last dot leaves none selected.
            mDotsLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
