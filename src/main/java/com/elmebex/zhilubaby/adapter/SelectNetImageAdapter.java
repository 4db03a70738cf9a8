/*
 * Backs a photo picker grid made of the chosen image URIs plus one trailing "add" cell, which is
 * shown only while fewer than LIMIT images are held. getCount adds the extra slot, and getView
 * draws each real URI below the list size and the add icon at the position equal to the size.
 * update swaps in a whole list and add appends one URI, and both trigger a redraw. Row views are
 * recycled through a ViewHolder cached in each view's tag.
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

/**
 * <p>描述：选择照片适配adapter</p>
 */
public class SelectNetImageAdapter  extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> selectImages;
    /**
     * Once the list holds exactly 8 items the add cell disappears: 3 images give 4 cells, and 8
     * images give 8 cells.
     */
    public static final int LIMIT = 8;//最大图片个数


    public SelectNetImageAdapter(Context context, List<String> list) {
        // A null list becomes an empty one, so getCount, add and getView never dereference null;
        // an empty list shows just the add cell.
        if(list == null){
            list = new ArrayList<>();
        }
        mContext = context;
        selectImages = list;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据源
     * @param list
     */
    public void update(List<String> list){
        if(list == null){
            list = new ArrayList<>();
        }
        selectImages = list;
        notifyDataSetChanged();
    }
    public void add(String uri) {
        if(uri != null){
            selectImages.add(uri);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // Size 5 gives 6 cells (indexes 0 to 4 are images, 5 is the add button); size 8 gives 8
        // cells and no add button.
        return selectImages.size() ==  LIMIT? selectImages.size()  : selectImages.size() + 1;
    }
    @Override
    public Object getItem(int position) {
        return selectImages.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_adaper_pic, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);

        if (selectImages != null && position < selectImages.size()) {
            holder.iv_image.setImgUrl(selectImages.get(position) + "");
        }else if (selectImages != null && position == selectImages.size()) {
            // 添加图片的按钮
            holder.iv_image.setImgUrl("drawable://" + R.drawable.add_team);
        }
        return convertView;
    }

    static class ViewHolder {
        private MyImageView iv_image;

        public ViewHolder(View convertView) {
            iv_image = (MyImageView) convertView.findViewById(R.id.iv_pic);
        }

        public static ViewHolder getHolder(View convertView) {
            // The holder is stored in the view's tag on first use, so findViewById runs only once
            // per inflated view.
            ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

}
