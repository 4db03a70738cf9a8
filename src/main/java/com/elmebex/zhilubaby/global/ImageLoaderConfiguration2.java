/*
 * Supplies one cached option set with a rounded-corner displayer. It uses a placeholder drawable
 * for loading, empty URIs and failures, and caches in memory and on disk. The set is built on the
 * first call and reused afterwards.
 */
package com.elmebex.zhilubaby.global;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.elmebex.zhilubaby.R;

public class ImageLoaderConfiguration2 {
	private static DisplayImageOptions options = null;

	private static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	static {
		decodingOptions.inScaled = true;
	}

	public static DisplayImageOptions getDisplayImageOptions(Context context) {
		if (options == null) {
			
			
			// resetViewBeforeLoading is false, so a reused view keeps its old image until the new
			// one is ready; the corner radius is a fixed 30 pixels.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.dud)
					.showImageForEmptyUri(R.drawable.dud)
					.showImageOnFail(R.drawable.dud).cacheInMemory(true)
					.resetViewBeforeLoading(false).cacheOnDisk(true)
					.decodingOptions(decodingOptions).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(30))
					.build();
		}
		return options;
	}
}
