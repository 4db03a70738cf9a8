/*
 * Supplies one cached option set using a company avatar drawable as the placeholder while loading,
 * for empty URIs and on failure. It caches in memory and on disk, clears the view before loading
 * and honours EXIF orientation.
 */
package com.elmebex.zhilubaby.global;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.elmebex.zhilubaby.R;

public class ImageLoaderConfiguration5 {
	private static DisplayImageOptions options = null;

	private static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	static {
		decodingOptions.inScaled = true;
	}

	public static DisplayImageOptions getDisplayImageOptions(Context context) {
		// Built only on the first call; later calls return the same object.
		if (options == null) {

			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.company_default_avatar)
					.showImageForEmptyUri(R.drawable.company_default_avatar)
					.showImageOnFail(R.drawable.company_default_avatar)
					.cacheInMemory(true)
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.decodingOptions(decodingOptions)
					.considerExifParams(true)
					.build();
		}
		return options;
	}
}
