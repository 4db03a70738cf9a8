/*
 * Builds on TitleLayout3 by hiding its back button and appending two image buttons after the
 * title. Each button forwards its click to its own listener, set separately, and the listener
 * receives the ImageView that was tapped.
 */
package com.elmebex.zhilubaby.common.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;

/**
 * Title bar of the legacy tab pages: title, a search and an add button.
 */
public class TitleLayout2 extends TitleLayout3 {
    private final ImageView search;
    private final ImageView add;
    private OnSearchBtnClickListener onSearchBtnClickListener;
    private OnAddBtnClickListener onAddBtnClickListener;

    public interface OnSearchBtnClickListener {
        void OnSearchBtnClick(ImageView iv_search);
    }

    public interface OnAddBtnClickListener {
        void OnAddBtnClick(ImageView iv_add);
    }

    public TitleLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GONE rather than INVISIBLE, so the back button takes no room in the row and the title's
        // weighted space starts at the left padding.
        getBack().setVisibility(GONE);
        search = new ImageView(context);
        search.setImageResource(R.drawable.icon_scan_add);
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; when none is set, a click on this button is
                // ignored.
                if (onSearchBtnClickListener != null) {
                    onSearchBtnClickListener.OnSearchBtnClick(search);
                }
            }
        });
        // Added after the title, so the row reads title, search, add from left to right.
        addView(search);
        add = new ImageView(context);
        add.setImageResource(R.drawable.icon_add_friend);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as for search: a null listener makes the click a no-op.
                if (onAddBtnClickListener != null) {
                    onAddBtnClickListener.OnAddBtnClick(add);
                }
            }
        });
        addView(add);
    }

    /**
     * getSearchBtn and getSearch both return the same ImageView.
     */
    public ImageView getSearchBtn() {
        return search;
    }

    public ImageView getSearch() {
        return search;
    }

    public ImageView getAdd() {
        return add;
    }

    public void setOnSearchBtnClickListener(OnSearchBtnClickListener onSearchBtnClickListener) {
        this.onSearchBtnClickListener = onSearchBtnClickListener;
    }

    public void setOnAddBtnClickListener(OnAddBtnClickListener onAddBtnClickListener) {
        this.onAddBtnClickListener = onAddBtnClickListener;
    }
}
