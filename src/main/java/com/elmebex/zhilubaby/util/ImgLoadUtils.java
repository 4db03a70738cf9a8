/*
 * Loads images into ImageViews through Universal Image Loader's shared ImageLoader, with a new
 * options object built on each call. The general variant shows loadId while loading and erroId for
 * an empty URI or a failure. It scales EXACTLY and clears the view first. The head variant decodes
 * to RGB_565 and uses loadId for an empty URI.
 */
package com.elmebex.zhilubaby.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImgLoadUtils {
    public static void setImage(ImageView img, String imgStr, int loadId, int erroId) {
        // The loader instance must be configured before this runs; otherwise displayImage fails.
        ImageLoader.getInstance().displayImage(imgStr, img,  getOptions(loadId, erroId), new AnimateFirstDisplayListener());
    }

    public static DisplayImageOptions getOptions(int loadId, int erroId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadId).showImageForEmptyUri(erroId)
                .showImageOnFail(erroId).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(false).imageScaleType(
                        ImageScaleType.EXACTLY).resetViewBeforeLoading(true);
        return builder.build();


    }

    public static void setImageHead(ImageView img, String imgStr, int loadId, int erroId) {
        ImageLoader.getInstance().displayImage(imgStr, img,  getOptionsHead(loadId, erroId), new AnimateFirstDisplayListener());
    }

    public static DisplayImageOptions getOptionsHead(int loadId, int erroId) {
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory but
        // dropping alpha. No loading placeholder or view reset is set here.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(loadId)
                .showImageOnFail(erroId)
                .cacheInMemory(true)
                .cacheOnDisc(true);
        return builder.build();


    }
}
