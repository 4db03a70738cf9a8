package com.garmetia.zhilubaby.datepicker.wheelview;

/**
 * Wheel adapter interface
 *
 */
public interface WheelAdapter {
    /**
     * Returns items count
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * Returns an item by its index
     *
     * @param index the item index
     * @return the item or null
     */
    String getItem(int index);

    /**
     * Returns maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     *
     * @return the maximum item length or -1
     */
    int getMaximumLength();
}
