package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.view.CheckOverSizeTextView;
import com.pelroria.commonlibrary.view.EmoTextView;

/**
 * A text of at most COLLAPSED_LINES lines with a button under it that shows the rest, and hides
 * it again. The button shows only while the text is longer than those lines.
 */
public class ExpansionView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 6;

    private EmoTextView mTextView;
    private TextView mButton;
    private boolean mExpanded;
    private CheckOverSizeTextView.OnOverSizeChangedListener mListener;

    public ExpansionView(Context context) {
        this(context, null);
    }

    public ExpansionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expansion, this);
        mTextView = (EmoTextView) findViewById(R.id.id_expansion_view);
        mButton = (TextView) findViewById(R.id.id_expansion_btn);
        mTextView.setMaxLines(COLLAPSED_LINES);
        mButton.setOnClickListener(this);
        mTextView.setOnOverSizeChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener() {
            @Override
            public void onChanged(boolean isOverSize) {
                // Once expanded the text fits, but the button must stay to collapse it again.
                mButton.setVisibility(isOverSize || mExpanded ? VISIBLE : GONE);
                if (mListener != null) {
                    mListener.onChanged(isOverSize);
                }
            }
        });
    }

    public void setValue(String value) {
        mTextView.setEmoText(value);
    }

    public void setOnOverSizeChangedListener(CheckOverSizeTextView.OnOverSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        mTextView.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mButton.setText(mExpanded ? R.string.expandable_collapse : R.string.expandable_expand);
    }
}
