/*
 * Base container for labelled form rows. The three-argument constructor reads the text and
 * isIndicator attributes, gives itself full width with a 20 px top margin and padding, adds a
 * label TextView, then calls the subclass's initView. The label is added first, so views that
 * initView adds come after it. The attribute text is applied after initView, so it replaces any
 * label text set there. Most BaseViewControl methods do nothing here and are meant to be
 * overridden.
 */
package com.pelroria.commonlibrary.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;

/**
 * 基类的容器
 */

@SuppressLint("NewApi")
public abstract class BaseLinearLayout extends LinearLayout implements BaseViewControl {
    protected LayoutParams _LayoutParams;
    protected TextView mLabelTv;
    /**
     * Read from the isIndicator attribute with false as the default; it is only stored here, for
     * subclasses to use.
     */
    protected boolean mIsIndicator;
    protected Context mContext;
    private String text;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //从xml中获取控件上的参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.baseLinearLayout);
        text = ta.getString(R.styleable.baseLinearLayout_text);
        mIsIndicator = ta.getBoolean(R.styleable.baseLinearLayout_isIndicator, false);

        //设置自身Layout的参数
        _LayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        //设置两个控间的间隔
        _LayoutParams.setMargins(0, 20, 0, 0);
        //设置自身的参数
        this.setLayoutParams(_LayoutParams);
        // Assigned before initView runs, so subclasses can already use mContext inside initView.
        this.mContext = context;
        //设置自身Layout的Padding
        this.setPadding(20, 0, 10, 0);

        //添加子视图
        mLabelTv = new TextView(context);
        addView(mLabelTv);
        initView();
        // Applying the text after initView means a non-empty attribute text wins over whatever
        // initView wrote into the label.
        if (BaseUtils.isNotEmpty(text)) {
            mLabelTv.setText(text);
        }
        ta.recycle();
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    @Override
    public String getValue() {
        // Returns an empty string rather than null unless a subclass overrides it.
        return "";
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
        mLabelTv.setText(value);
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
