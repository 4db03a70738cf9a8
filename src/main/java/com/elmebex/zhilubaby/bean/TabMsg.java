/*
 * Pairs a tab title with a count, given together to the constructor or changed later through the
 * setters.
 */
package com.elmebex.zhilubaby.bean;

public class TabMsg {
    private String title;
    /**
     * A primitive int, so it is never null.
     */
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public TabMsg(String title, int count) {
        this.title = title;
        this.count = count;
    }
}
