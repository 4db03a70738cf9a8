/*
 * Supplies one cached option set with 10-pixel rounded corners and memory and disk caching. It is
 * built on the first call and reused afterwards.
 */
package com.elmebex.zhilubaby.global;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.elmebex.zhilubaby.R;

public class ImageLoaderConfiguration6 {
	private static DisplayImageOptions options = null;

	private static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	static {
		decodingOptions.inScaled = true;
	}

	public static DisplayImageOptions getDisplayImageOptions(Context context) {
		if (options == null) {
			
			
			// Only a failure image is set, so nothing is shown while loading or for an empty URI;
			// because the view is not reset, a reused view keeps its previous image meanwhile.
			options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.image).cacheInMemory(true)
					.resetViewBeforeLoading(false).cacheOnDisk(true)
					.decodingOptions(decodingOptions).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(10))
					
					.build();
		}
		return options;
	}
}
