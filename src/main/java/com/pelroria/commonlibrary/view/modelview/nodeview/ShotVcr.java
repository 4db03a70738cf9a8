/*
 * Hosts the recording layout as a FrameLayout with no adjustable state: getValue returns null and
 * every other BaseViewControl hook is empty. The shorter constructors chain to the three-argument
 * one, so init and its inflation run once per instance.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

/**
 * 录像的布局
 *
 */
public class ShotVcr extends FrameLayout implements BaseViewControl {

    public ShotVcr(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ShotVcr(Context context) {
        this(context, null);
    }

    public ShotVcr(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated views directly to this frame.
        LayoutInflater.from(context).inflate(R.layout.view_shot_vcr, this);
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void focus() {

    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public void setHintText(String value) {

    }

    @Override
    public void setLabelValue(String value) {

    }

    @Override
    public void forbidden() {

    }

    @Override
    public void hideLabel(int visibility) {

    }

    @Override
    public void noInput() {

    }
}
