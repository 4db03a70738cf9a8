package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.VideoEntry;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;

import java.util.List;

/**
 * Grid of the videos found on the device: a thumbnail of each file and its name.
 */
public class VideoAdapter extends CommonAdapter<VideoEntry> {

    public VideoAdapter(Context context, List<VideoEntry> datas) {
        super(context, datas, R.layout.item_adapter_video);
    }

    /**
     * Shows entries; the list passed is the one the adapter already holds, or a new one.
     */
    public void update(List<VideoEntry> entries) {
        mDatas = entries;
        notifyDataSetChanged();
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, VideoEntry entry) {
        holder.setText(R.id.video_name, entry.getName());
        ((ImageView) holder.getView(R.id.video_icon)).setImageBitmap(
                ThumbnailUtils.createVideoThumbnail(entry.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
    }
}
