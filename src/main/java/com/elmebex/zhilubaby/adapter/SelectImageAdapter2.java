/*
 * Backs a picker grid of local image paths that ends with an "add picture" cell until LIMIT images
 * are held. getCount and getView share one rule: positions below the list size show images, and
 * the position equal to the size is the add cell.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter2 extends BaseAdapter {
    /**
     * At this many images getCount drops the add cell.
     */
    public static final int LIMIT = 8;
    private Context mContext;

    private List<String> selectImages;

    private LayoutInflater layoutInflater;

    /**
     * A null list becomes an empty one; any other list is kept by reference, so add also grows the
     * caller's list.
     */
    public SelectImageAdapter2(Context c, List<String> selectImages) {
        if (selectImages == null) {
            selectImages = new ArrayList<String>();
        }
        mContext = c;
        this.selectImages = selectImages;
        this.layoutInflater = LayoutInflater.from(c);
    }

    /**
     * Replaces the list, with null meaning empty, and redraws.
     */
    public void update(List<String> selectImages) {
        if (selectImages == null) {
            selectImages = new ArrayList<String>();
        }
        this.selectImages = selectImages;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; any other path is appended and the grid redraws.
     */
    public void add(String uri) {
        if (uri != null) {
            selectImages.add(uri);
            notifyDataSetChanged();
        }
    }

    /**
     * One extra cell for the add button below LIMIT: 3 images give 4 cells, 8 images give 8.
     */
    public int getCount() {
        return selectImages.size() == LIMIT ? selectImages.size() : selectImages.size() + 1;
    }

    public Object getItem(int position) {
        return selectImages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.item_adaper_pic, null);
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);

        // 最后一格为"添加图片"按钮
        if (position == selectImages.size()) {
            viewHolder.iv_image.setImageResource(R.drawable.ic_addpic_unfocused);
            if (position == LIMIT) {
                viewHolder.iv_image.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_image.setImgUrl(
                    "file://" + selectImages.get(position));
        }
        return convertView;
    }

    static class ViewHolder {
        private MyImageView iv_image;

        public ViewHolder(View convertView) {
            iv_image = (MyImageView) convertView.findViewById(R.id.iv_pic);
        }

        public static ViewHolder getHolder(View layout) {
            ViewHolder holder = (ViewHolder) layout.getTag();
            if (holder == null) {
                holder = new ViewHolder(layout);
                layout.setTag(holder);
            }
            return holder;
        }
    }
}
