/*
 * Supplies a cached option set with a rectangle placeholder for loading, empty URIs and failures.
 * It caches in memory and on disk, clears the view before loading and honours EXIF orientation.
 * Both public methods read and write the single options field, so whichever is called first builds
 * the object and both then return that same instance.
 */
package com.elmebex.zhilubaby.global;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.elmebex.zhilubaby.R;

/**
 * 图片加载器默认配置
 */
public class ImageLoaderConfiguration7 {
	private static DisplayImageOptions options = null;

	private static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	static {
		decodingOptions.inScaled = true;
	}

	public static DisplayImageOptions getDisplayImageOptions(Context context) {
		// Built only when neither method has run yet.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.occupy_rectangle)
					.showImageForEmptyUri(R.drawable.occupy_rectangle)
					.showImageOnFail(R.drawable.occupy_rectangle)
					.cacheInMemory(true)
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.decodingOptions(decodingOptions)
					.considerExifParams(true).build();
		}
		return options;
	}

	/**
	 * Shares the options field with getDisplayImageOptions, so if that method ran first, its
	 * object is returned here unchanged.
	 */
	public static DisplayImageOptions getDisplayImageOptions1(Context context) {
		if (options == null) {

			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.occupy_rectangle)
					.showImageForEmptyUri(R.drawable.occupy_rectangle)
					.showImageOnFail(R.drawable.occupy_rectangle)
					.cacheInMemory(true).resetViewBeforeLoading(true)
					.cacheOnDisk(true).decodingOptions(decodingOptions)
					.considerExifParams(true).build();
		}
		return options;
	}

}
