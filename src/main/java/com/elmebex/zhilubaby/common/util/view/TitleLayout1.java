/*
 * Extends the back-and-title bar of TitleLayout3 with a three-dot image button appended after the
 * title. A click on that button is passed to the listener set through setOnEditBtnClickListener.
 */
package com.elmebex.zhilubaby.common.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;

/**
 * Title bar of the legacy screens: back, title and an edit (menu) button.
 */
public class TitleLayout1 extends TitleLayout3 {
    private final ImageView editButton;
    private OnEditBtnClickListener onEditBtnClickListener;

    public interface OnEditBtnClickListener {
        void OnEditBtnClick();
    }

    public TitleLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        editButton = new ImageView(context);
        editButton.setImageResource(R.drawable.threepoint);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced whenever you
                // like; with none set, the click does nothing.
                if (onEditBtnClickListener != null) {
                    onEditBtnClickListener.OnEditBtnClick();
                }
            }
        });
        // Added after super has added back and title, so it sits at the right end of the
        // horizontal row.
        addView(editButton);
    }

    public ImageView getEditButton() {
        return editButton;
    }

    public void setEditBtnImage(int resId) {
        editButton.setImageResource(resId);
    }

    /**
     * Reads the title TextView inherited from TitleLayout3 and returns its current text.
     */
    public String getTitleName() {
        return title.getText().toString();
    }

    public void setOnEditBtnClickListener(OnEditBtnClickListener onEditBtnClickListener) {
        this.onEditBtnClickListener = onEditBtnClickListener;
    }
}
