package com.elmebex.zhilubaby.common.util.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * Title bar of the legacy tab pages: title, a search and an add button.
 */
public class TitleLayout2 extends LinearLayout {
    private final ImageView back;
    private final TextView title;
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
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#3F8CE8"));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        back = new ImageView(context);
        back.setImageResource(R.drawable.btn_back_bg);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        back.setVisibility(GONE);
        search = new ImageView(context);
        search.setImageResource(R.drawable.icon_scan_add);
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchBtnClickListener != null) {
                    onSearchBtnClickListener.OnSearchBtnClick(search);
                }
            }
        });
        addView(search);
        add = new ImageView(context);
        add.setImageResource(R.drawable.icon_add_friend);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddBtnClickListener != null) {
                    onAddBtnClickListener.OnAddBtnClick(add);
                }
            }
        });
        addView(add);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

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
