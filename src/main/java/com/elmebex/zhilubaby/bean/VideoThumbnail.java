/*
 * Public holder pairing an Android Bitmap with an ImageView, with no logic.
 */
package com.elmebex.zhilubaby.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class VideoThumbnail {

	public Bitmap bitmap;
	public ImageView imageView;
}
