/*
 * Keeps a ViewPagerIndicator and a ViewPager in step and relays their events to one optional
 * listener. The constructor registers this object with both views, so pager swipes move the
 * indicator and indicator taps move the pager.
 */
package com.pelroria.commonlibrary.interfaceEvent;

import android.support.v4.view.ViewPager;

import com.pelroria.commonlibrary.view.ViewPagerIndicator;

public class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener, PagerIndicatorEvent {
    private PagerIndicatorEvent onPagerIndicatorEvent;
    private ViewPagerIndicator mIndicator;
    private ViewPager mViewPager;

    public IndicatorPageChangeListener(ViewPagerIndicator indicator, ViewPager viewPager) {
        this.mIndicator = indicator;
        this.mViewPager = viewPager;
        mIndicator.setOnPagerIndicatorEvent(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the fractional offset through so the indicator follows the swipe as it happens,
        // then forwards the slide when a listener is set.
        mIndicator.scroll(position, positionOffset);
        if (onPagerIndicatorEvent != null) {
            onPagerIndicatorEvent.onPageSlideEvent(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageIndictorClick(int position) {
        // A tap snaps the indicator to the item with zero offset and switches the pager, then
        // forwards the tap.
        mIndicator.scroll(position, 0);
        mViewPager.setCurrentItem(position);
        if (onPagerIndicatorEvent != null) {
            onPagerIndicatorEvent.onPageIndictorClick(position);
        }
    }

    @Override
    public void onPageIndictorDoubleClick(int position) {
        mIndicator.scroll(position, 0);
        mViewPager.setCurrentItem(position);
        if (onPagerIndicatorEvent != null) {
            onPagerIndicatorEvent.onPageIndictorDoubleClick(position);
        }
    }

    /**
     * Slide events arriving from the indicator are not acted on; slides reach the outer listener
     * through onPageScrolled instead.
     */
    @Override
    public void onPageSlideEvent(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void setOnPagerIndicatorEvent(PagerIndicatorEvent onPagerIndicatorEvent) {
        this.onPagerIndicatorEvent = onPagerIndicatorEvent;
    }
}
