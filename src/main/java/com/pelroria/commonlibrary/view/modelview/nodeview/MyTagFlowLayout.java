/*
 * Shows a growing list of string tags in a TagFlowLayout inflated from a layout resource, backed
 * by a MyTagAdapter built over this class's own tags list. Callers add tags one at a time or in
 * bulk and can read the live list back. A click on an item removes the tag at that position. The
 * BaseViewControl methods carry no behaviour here: getValue returns null and the rest are empty,
 * so the tags are reached only through getValueTags.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.MyTagAdapter;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签布局
 *
 */
public class MyTagFlowLayout extends LinearLayout implements BaseViewControl, AdapterView.OnItemClickListener {

    /**
     * Chained constructors each call init, so building through the one-argument constructor runs
     * init three times; each run replaces the inflated layout, tagView and adapter.
     */
    private Context mContext;

    private TagFlowLayout tagView;
    private List<String> tags = new ArrayList<String>();
    private MyTagAdapter adapter;

    @SuppressLint("NewApi")
    public MyTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public MyTagFlowLayout(Context context) {
        this(context, null);
        init(context);
    }

    public void init(Context context) {
        this.mContext = context;
        // Clears earlier children so that a repeated init does not stack a second copy of the
        // layout.
        removeAllViews();
        // With this as root, the layout is attached and this is returned, so the lookup below
        // searches this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.tagflowlayout, this);
        tagView = (TagFlowLayout) view.findViewById(R.id.tv_edage);
        adapter = new MyTagAdapter(tags, context);
        tagView.setAdapter(adapter);
    }

    public void setValueTag(String value) {
        // Adds to the same list the adapter was built with, then asks the adapter to refresh.
        tags.add(value);
        adapter.update(tags);
    }

    public void setValueTags(List<String> values) {
        tags.addAll(values);
        // Unlike setValueTag, this builds a fresh adapter over the enlarged list and rebinds it.
        adapter = new MyTagAdapter(tags, mContext);
        tagView.setAdapter(adapter);
    }

    public List<String> getValueTags() {
        // Returns the live list, so changes a caller makes alter what later updates show.
        return tags;
    }

    @Override
    public String getValue() {
        return null;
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!tags.isEmpty()) {
            tags.remove(position);
            adapter.update(tags);
        }
    }
}
