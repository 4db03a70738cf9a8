package me.kaede.tagview;

import android.graphics.Color;

/**
 * Stand-in for TagView's Tag: the text and looks of one tag (sizes in dp, text size in sp).
 */
public class Tag {

    public String text;
    public int layoutColor;
    public int tagTextColor = Color.DKGRAY;
    public float tagTextSize = 14f;
    public float radius;
    public float layoutBorderSize;
    public int layoutBorderColor;
    public boolean isDeletable;
    public int deleteIndicatorColor = Color.DKGRAY;

    public Tag(String text, String layoutColor) {
        this.text = text;
        this.layoutColor = Color.parseColor(layoutColor);
    }
}
