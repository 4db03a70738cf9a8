/*
 * Shows a grid of images from string paths, loading each into its ImageView with ic_holder as both
 * placeholder drawables. A tap on an image opens ImageBrowserActivity at the tapped index with the
 * full path list.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.view.MultiImageAdapter;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;

import java.util.List;

/**动态九宫格显示adapter*/
public class MultiImgAdapter extends MultiImageAdapter<String> {

    /**设置图片显示*/
    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String t) {
        ImgLoadUtils.setImage(imageView, t.startsWith("http") ? t : "file:///" + t, R.drawable.ic_holder, R.drawable.ic_holder);
    }
    /**图片点击事件*/
    @Override
    protected void onItemImageClick(Context context, int index, List<String> list) {
        super.onItemImageClick(context, index, list);
        // The browser gets the tapped index as "position" and the full list as "photos".
        ActivityUtils.init(context, ImageBrowserActivity.class).putIntent("position", index)
                .putIntent("photos", list).start();
    }
}
