/*
 * Shows a list of strings as images, handing each item's string to setImgHead for the row's image
 * view, with no other per-row state.
 */
package com.pelroria.imlibrary.adapter;

import android.content.Context;

import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.imlibrary.R;

import java.util.List;

public class UserDyncAdapter extends CommonAdapter<String>{

    public UserDyncAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, String t) {
        holder.setImgHead(R.id.id_item_image,t);
    }
}
