/*
 * Feeds a drag-sortable grid from a list of image strings and keeps an "addImage" placeholder at
 * the end while there is room. The constructor works on the caller's list itself, so the
 * placeholder also appears in that list. getView draws the placeholder as an add button and every
 * other entry through setImageHead, and reordering moves one entry and redraws.
 */
package com.pelroria.commonlibrary.view.dropview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.ShapeImageView;

import java.util.List;

public class MyViewAdapter extends DragSortAdapter {

    private List<String> list_items;
    private Context mContext;

    public MyViewAdapter(Context context, List<String> list) {
        list_items = list;
        // With seven entries the placeholder is appended, giving eight; with eight or more, or
        // when it is already present, nothing is added.
        if (list_items.size() < 8) {
            if (!list.contains("addImage")) {
                list_items.add("addImage");
            }
        }
        mContext = context;
    }

    @Override
    public int getCount() {
        return list_items.size();
    }

    @Override
    public Object getItem(int position) {
        return list_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, null);
        }
        ShapeImageView myImageView = (ShapeImageView) convertView.findViewById(R.id.drag_imageview);
        // The placeholder is recognized only in the last slot; anywhere else its text goes to
        // setImageHead like a real image.
        if (list_items.size() - 1 == position) {
            if (list_items.get(position).equals("addImage")) {
                myImageView.setImageResource(R.drawable.btn_addperson);
            } else {
                myImageView.setImageHead(list_items.get(position));
            }
        } else {
            myImageView.setImageHead(list_items.get(position));
        }
        return convertView;
    }

    @Override
    public ReorderArray getReorderArray() {
        return new MyReorderArray(getCount());
    }

    /**
     * The target index counts after the removal: from 0 to 2 on [a, b, c] gives [b, c], then [b,
     * c, a].
     */
    public void onReOrderContent(int from, int to) {
        String i = list_items.remove(from);
        list_items.add(to, i);
        notifyDataSetChanged();
    }

    public List<String> getList_items() {
        return list_items;
    }
}
