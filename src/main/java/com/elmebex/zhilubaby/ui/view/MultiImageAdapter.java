package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Tells a MultiImageLayout how to show one item of its data in an ImageView, and what a click on
 * it does.
 */
public abstract class MultiImageAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected void onItemImageClick(Context context, int index, List<T> list) {
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
