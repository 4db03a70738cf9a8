/*
 * Shows a fixed no-data layout whose only adjustable part is a label text. Both shorter
 * constructors delegate to the three-argument one, so the layout is inflated once and the label
 * TextView is cached there. setLabelValue writes to that label, getValue returns null and the
 * other BaseViewControl hooks do nothing.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

/**
 * 数据无数据布局
 *
 */
@SuppressLint("NewApi")
public class NoDataView extends LinearLayout implements BaseViewControl {

    private TextView _LabelView;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BaseUtils.inflate(context, R.layout.view_no_data, this);
        // Looked up after inflation, since the label lives in the inflated layout.
        _LabelView = (TextView) findViewById(R.id.id_label_text);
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
        _LabelView.setText(value);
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
