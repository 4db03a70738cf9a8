/*
 * A LinearLayout that hosts the emoji picker: it inflates a layout holding a ViewPager and a dots
 * row and adds it as its single child. initFaceData must be called before the picker is tied to
 * any input; it passes the pager, the dots row and the target EditText to FaceUtils.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;

@SuppressLint("NewApi")
public class FaceViewPager extends LinearLayout {
    private LinearLayout mDotsLayout;
    private ViewPager mViewPager;
    private View mViewLayout;

    public FaceViewPager(Context context) {
        this(context, null);
    }

    public FaceViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added with addView, so it becomes this
        // view's only child.
        mViewLayout = BaseUtils.inflate(getContext(), R.layout.view_pager_model);
        mViewPager = (ViewPager) mViewLayout.findViewById(R.id.id_face_viewpager);
        mDotsLayout = (LinearLayout) mViewLayout.findViewById(R.id.id_face_dots_container);
        addView(mViewLayout);
    }

    public void initFaceData(EditText editText) {
        // The FaceUtils instance is not stored here; its constructor gets all it needs.
        new FaceUtils(getContext(), mDotsLayout, mViewPager, editText);
    }
}
