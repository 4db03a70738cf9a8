/*
 * Turns a list of items into a grid of ImageViews. setImagesData trims the list to mMaxSize, picks
 * the column and row counts, rebuilds every child through the adapter and has the adapter fill
 * each one. onMeasure sizes each cell, and onLayout places child i at column i % mColumns and row
 * i / mColumns. mColumns, mRows and mGridSize carry state from one step to the next. setAdapter
 * must come before setImagesData, because the adapter both creates and fills the views.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;

import java.util.List;

/**
 * Nine-grid of images: one image alone (at most singleImgSize wide), four in two columns, else
 * three columns; at most maxSize images, imgGap apart. The adapter shows each item and handles
 * its click.
 */
public class MultiImageLayout<T> extends ViewGroup {

    private int mSingleImgSize;
    private int mGap;
    private int mMaxSize;
    private int mColumns;
    private int mRows;
    private int mGridSize;
    private List<T> mImgDataList;
    private MultiImageAdapter<T> mAdapter;

    public MultiImageLayout(Context context) {
        this(context, null);
    }

    public MultiImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiImageLayout);
        mGap = a.getDimensionPixelSize(R.styleable.MultiImageLayout_imgGap, 0);
        // -1 stands for no single-image size; onMeasure only uses this value when it is positive.
        mSingleImgSize = a.getDimensionPixelSize(R.styleable.MultiImageLayout_singleImgSize, -1);
        mMaxSize = a.getInt(R.styleable.MultiImageLayout_maxSize, 9);
        a.recycle();
    }

    public void setAdapter(MultiImageAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only the first mMaxSize items are kept; for example, 12 items with maxSize 9 show the
        // first 9.
        if (lists.size() > mMaxSize) {
            lists = lists.subList(0, mMaxSize);
        }
        int count = lists.size();
        // One item gets one column, four get a 2x2 grid, and any other count fills rows of three.
        mColumns = count == 1 ? 1 : (count == 4 ? 2 : 3);
        // Rounds the division up: 5 items in 3 columns give (5 + 2) / 3 = 2 rows.
        mRows = (count + mColumns - 1) / mColumns;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(newImageView(i));
        }
        mImgDataList = lists;
        for (int i = 0; i < count; i++) {
            // The children were just added in list order, so child i shows item i.
            mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), lists.get(i));
        }
        requestLayout();
    }

    private ImageView newImageView(final int position) {
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the index captured when the view was made, plus the whole current list,
                // so the adapter knows which image was tapped among all of them.
                mAdapter.onItemImageClick(getContext(), position, mImgDataList);
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (getChildCount() > 0) {
            // Three columns fix the cell size; fewer columns keep it.
            mGridSize = (width - mGap * 2) / 3;
            if (getChildCount() == 1 && mSingleImgSize > 0) {
                // A lone image uses singleImgSize, but never wider than the content width.
                mGridSize = Math.min(mSingleImgSize, width);
            }
            // Adds the gaps between rows only: 2 rows of 96 with gap 6 give 198.
            height = mGridSize * mRows + mGap * (mRows - 1);
            int spec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (mGridSize + mGap) * (i % mColumns);
            int top = getPaddingTop() + (mGridSize + mGap) * (i / mColumns);
            getChildAt(i).layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
