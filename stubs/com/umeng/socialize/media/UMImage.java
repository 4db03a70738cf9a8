package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng share's UMImage (a share service is not rebuilt): the image a share carries,
 * by its URL.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
