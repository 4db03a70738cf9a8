/*
 * Shows a grid of images, each from a String source passed to setImageHead. Every cell's delete
 * button removes that item and posts "REMOVEPIC" on the EventBus, so its listeners can react to
 * the removal.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.MyImageView;

import java.util.List;

public class GridItemAdapter extends CommonAdapter<String> {

    public GridItemAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, final int position, int viewType, String s) {
        MyImageView view = (MyImageView) holder.getView(R.id.imageView1);
        holder.setClick(R.id.delete_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the cell was bound. The item is removed before
                // the event is posted, so listeners see the list without it.
                remove(position);
                EventBus.getInstance().post("REMOVEPIC");
            }
        });
        view.setImageHead(s);
    }
}
