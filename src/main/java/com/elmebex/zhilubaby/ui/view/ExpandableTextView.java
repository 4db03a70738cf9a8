package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.view.EmoTextView;

/**
 * Text that shows at most maxCollapsedLines lines, with a toggle (expandText / collapseText)
 * under it when the text is longer. Its children come from the layout: the text view
 * R.id.expandable_text and the toggle R.id.expand_collapse.
 * In a list, setConvertText keeps each row's state in the adapter's SparseBooleanArray.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private TextView mTv;
    private TextView mToggle;
    private int mMaxCollapsedLines;
    private String mExpandText;
    private String mCollapseText;
    private boolean mCollapsed = true;
    private boolean mRelayout;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mMaxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 6);
        mExpandText = a.getString(R.styleable.ExpandableTextView_expandText);
        mCollapseText = a.getString(R.styleable.ExpandableTextView_collapseText);
        a.recycle();
        if (mExpandText == null) mExpandText = context.getString(R.string.expandable_expand);
        if (mCollapseText == null) mCollapseText = context.getString(R.string.expandable_collapse);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = (TextView) findViewById(R.id.expandable_text);
        mToggle = (TextView) findViewById(R.id.expand_collapse);
        mToggle.setOnClickListener(this);
        mToggle.setText(mCollapsed ? mExpandText : mCollapseText);
    }

    public void setText(CharSequence text) {
        mRelayout = true;
        if (mTv instanceof EmoTextView && text != null) {
            ((EmoTextView) mTv).setEmoText(text);
        } else {
            mTv.setText(text);
        }
        requestLayout();
    }

    /**
     * For list rows: the collapsed state of this position is read from, and saved to, status.
     */
    public void setConvertText(SparseBooleanArray status, int position, CharSequence text) {
        mCollapsedStatus = status;
        mPosition = position;
        mCollapsed = status.get(position, true);
        mToggle.setText(mCollapsed ? mExpandText : mCollapseText);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        mToggle.setText(mCollapsed ? mExpandText : mCollapseText);
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first, to learn whether it needs the toggle.
        mToggle.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(mMaxCollapsedLines);
        }
        mToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
