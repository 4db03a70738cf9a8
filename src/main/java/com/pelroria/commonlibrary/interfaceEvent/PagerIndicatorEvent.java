/*
 * Events from a pager indicator: single and double taps on an item, and swipe progress with its
 * offsets.
 */
package com.pelroria.commonlibrary.interfaceEvent;

public interface PagerIndicatorEvent {
    public void onPageIndictorClick(int position);

    public void onPageIndictorDoubleClick(int position);

    public void onPageSlideEvent(int position, float positionOffset, int positionOffsetPixels);
}
