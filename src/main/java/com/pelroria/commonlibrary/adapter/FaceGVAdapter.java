/*
 * Grid adapter that shows each string item both as an image and as a caption in the same cell.
 */
package com.pelroria.commonlibrary.adapter;

import android.content.Context;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;

import java.util.List;

public class FaceGVAdapter extends CommonAdapter<String> {

    public FaceGVAdapter(Context context, List<String> datas,
                         int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Drops the adapter's reference to its context, so it should be called only once the grid is
     * done with this adapter.
     */
    public void clear() {
        mContext = null;
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, String msg) {
        holder.setImage(R.id.face_img, msg);
        holder.setText(R.id.face_text, msg);
    }

}
