/*
 * Builds one child view per adapter item and tracks selected tags in a set of positions, where a
 * child's index always equals its adapter position. setAdapter registers a callback, so both the
 * first setAdapter and every notifyDataChanged clear the selection and rebuild all children. A
 * selectable tag's click toggles its position through setSelected, which mirrors the state onto
 * the child at that index, then calls the select listener before the click listener.
 */
package com.pelroria.commonlibrary.view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the tags of a TagAdapter. Tapping a tag selects or unselects it (its view's
 * selected and checked state), then tells the select and click listeners.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    /**
     * Positions index the current children only, so the set is emptied whenever the views are
     * rebuilt.
     */
    private final Set<Integer> mSelected = new HashSet<Integer>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                // Positions from the old data would point at different tags, so the selection is
                // dropped before rebuilding.
                mSelected.clear();
                changeAdapter();
            }
        });
        mSelected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            addView(tag);
            if (tag.hasOnClickListeners()) {
                // a tag with its own action (e.g. an "add" tag) keeps it and is not selectable
                continue;
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If {2} is selected and tag 2 is tapped, select is false: 2 is removed and
                    // the select listener gets an empty set, 2 and false.
                    boolean select = !mSelected.contains(position);
                    setSelected(position, select);
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelected(getSelectedList(), position, select);
                    }
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void setSelected(int position, boolean select) {
        if (select) {
            mSelected.add(position);
        } else {
            mSelected.remove(position);
        }
        // A position with no child gives null: select(5) with three tags records 5 in the set but
        // changes no view.
        View tag = getChildAt(position);
        if (tag != null) {
            tag.setSelected(select);
            if (tag instanceof Checkable) {
                ((Checkable) tag).setChecked(select);
            }
        }
    }

    public void select(int position) {
        setSelected(position, true);
    }

    /**
     * Unselects every tag.
     */
    public void clearView() {
        // Loops over a copy because setSelected removes from mSelected, which would break an
        // iterator over the set itself.
        for (Integer position : new HashSet<Integer>(mSelected)) {
            setSelected(position, false);
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers and listeners cannot change the selection through it.
        return new HashSet<Integer>(mSelected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet, int position, boolean select);
    }
}
