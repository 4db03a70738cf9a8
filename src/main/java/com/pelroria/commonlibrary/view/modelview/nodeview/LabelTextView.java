/*
 * Shows a label with a value, an optional icon and an optional arrow as a clickable row. XML
 * attributes set text, sizes, colours, value alignment and arrow visibility, and init applies them
 * once. Setters can change them later. The row can also carry two caller values that it never
 * displays: a code string and an arbitrary object. The label-only operations leave the value
 * untouched.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class LabelTextView extends LinearLayout implements
        BaseViewControl {
    private String label;
    private String value;
    private float labelTextSize;
    private float valueTextSize;

    private int labelColor;
    private int valueColor;
    private int valuePosition;
    private TextView tv_label, tv_value;
    private ImageView iv_next, iv_icon;
    private boolean showNext;
    private Object object;
    private LinearLayout textLayout;

    // The colours default to #767676 for the label and black for the value. valuePosition defaults
    // to 0, and m_showNext defaults to true.
    public LabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LabelTextView);
        label = typedArray.getString(R.styleable.LabelTextView_m_label);
        value = typedArray.getString(R.styleable.LabelTextView_m_value);
        // getDimension yields pixels, with a default of 16sp converted to pixels. The number is
        // passed to setTextSize in init as pixels.
        labelTextSize = typedArray.getDimension(
                R.styleable.LabelTextView_m_labelTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                        context.getResources().getDisplayMetrics()));
        valueTextSize = typedArray.getDimension(
                R.styleable.LabelTextView_m_valueTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                        context.getResources().getDisplayMetrics()));
        labelColor = typedArray.getColor(
                R.styleable.LabelTextView_m_labelTextColor,
                Color.parseColor("#767676"));
        valueColor = typedArray.getColor(
                R.styleable.LabelTextView_m_valueTextColor, Color.BLACK);
        valuePosition = typedArray.getInt(
                R.styleable.LabelTextView_m_valuePosition, 0);
        showNext = typedArray.getBoolean(R.styleable.LabelTextView_m_showNext,
                true);
        typedArray.recycle();
        init(context);
    }

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_label_text, this);
        this.setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        this.setBackgroundResource(R.drawable.item_white_grey_click);
        tv_label = (TextView) findViewById(R.id.tv_label);
        tv_value = (TextView) findViewById(R.id.tv_value);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        textLayout = (LinearLayout) findViewById(R.id.id_text_layout);
        tv_label.setText(label);
        tv_value.setText(value);

        // The explicit pixel unit matters because the stored sizes are already in pixels, and the
        // plain setTextSize would read them as sp.
        tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        tv_label.setTextColor(labelColor);
        tv_value.setTextColor(valueColor);
        // Value 1 aligns the value to the end and 2 centres it. Any other value, including the
        // default 0, keeps the gravity from the layout file.
        switch (valuePosition) {
            case 1:// 右
                tv_value.setGravity(Gravity.END);
                break;
            case 2:
                tv_value.setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }

        if (showNext) {
            iv_next.setVisibility(View.VISIBLE);
        } else {
            iv_next.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getValue() {
        return tv_value.getText().toString();
    }

    // This code travels with the row for the caller's use. Nothing in this class reads or displays
    // it.
    private String mCode;

    public void setCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public void focus() {

    }

    @Override
    public void setValue(String value) {
        tv_value.setText(value);
    }

    public void setValueColor(String color) {
        tv_value.setTextColor(Color.parseColor(color));
    }

    public void setValueColor(int color) {
        tv_value.setTextColor(color);
    }

    public void setLabelColor(int color) {
        tv_label.setTextColor(color);
    }

    public void setLabelColor(String color) {
        tv_label.setTextColor(Color.parseColor(color));
    }

    public String getLabelVal() {
        return tv_label.getText().toString();
    }

    // The icon is revealed here, so calling this once is enough to show it.
    public void setIcon(int res) {
        iv_icon.setVisibility(View.VISIBLE);
        iv_icon.setImageResource(res);
    }

    public void setHintTextColor(String color) {
        tv_value.setHintTextColor(Color.parseColor(color));
    }

    // This always sets the hint colour to #bbbbbb, overriding an earlier setHintTextColor. To get
    // a custom colour, call setHintTextColor after this method.
    @Override
    public void setHintText(String value) {
        tv_value.setHint(value);
        tv_value.setHintTextColor(Color.parseColor("#bbbbbb"));
    }

    @Override
    public void setLabelValue(String value) {
        tv_label.setText(value);
    }

    @Override
    public void forbidden() {

    }

    @Override
    public void hideLabel(int visibility) {
        tv_label.setVisibility(visibility);
    }

    @Override
    public void noInput() {

    }

    public void hideArrow() {
        iv_next.setVisibility(View.INVISIBLE);
    }

    public Object getHint() {
        return tv_value.getHint();
    }

    // The object is stored only for the caller to read back later through getObject.
    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /**
     * 获取值的TextView
     *
     * @return
     */
    public TextView getTvvalue() {
        return tv_value;
    }

    // Replaces the label's layout params with default LinearLayout params that have a 40-pixel
    // left margin.
    public void setLabelWarp() {
        LayoutParams lp = LayoutParamsUtils.getLinearLayoutParams();
        lp.setMargins(40, 0, 0, 0);
        tv_label.setLayoutParams(lp);
    }

    /**
     * 设置标签的边距，并设置自身的上边距
     *
     * @param verticalM
     */
    public void setLabelWarp(int verticalM) {
        // First applies the label margin, then replaces this row's own layout params with
        // match_parent by wrap_content and a top margin of verticalM pixels. This discards any
        // params the parent assigned.
        setLabelWarp();
        LayoutParams lp = LayoutParamsUtils.getLinearLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, verticalM, 0, 0);
        setLayoutParams(lp);
    }

    /**
     * 设置值的文本颜色为 999 并且居右
     */
    public void setTextRight() {
        // Right gravity is applied to the text container rather than to the value view, so the
        // whole text block moves right. The gray_999 colour replaces any earlier value colour.
        textLayout.setGravity(Gravity.RIGHT);
        tv_value.setTextColor(getResources().getColor(R.color.gray_999));
    }

    public void setTextViewRight() {
        tv_value.setGravity(Gravity.RIGHT);
    }

    // BaseUtils.getDrawId resolves the drawable by name, and the result is passed to
    // setBackgroundResource.
    public void setBg(String drawName) {
        setBackgroundResource(BaseUtils.getDrawId(drawName));
    }

    // The text container gets a weight of 1 with the given left margin in pixels, replacing its
    // previous params.
    public void setMarginLeft(int margin) {
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(margin, 0, 0, 0);
        textLayout.setLayoutParams(params);
    }

}
