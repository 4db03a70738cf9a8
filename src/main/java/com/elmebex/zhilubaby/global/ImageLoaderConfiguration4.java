/*
 * Supplies one cached option set with the avatar placeholder for loading, empty URIs and failures.
 * It caches in memory and on disk, clears the view first and honours EXIF orientation, the same
 * settings as the first set in ImageLoaderConfiguration1.
 */
package com.elmebex.zhilubaby.global;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.elmebex.zhilubaby.R;

public class ImageLoaderConfiguration4
{
	private static DisplayImageOptions options = null;

	private static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	static
	{
		decodingOptions.inScaled = true;
	}

	public static DisplayImageOptions getDisplayImageOptions(Context context)
	{
		// Built only on the first call; later calls return the same object.
		if (options == null)
		{
   
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_useravatar)
			.showImageForEmptyUri(R.drawable.default_useravatar)
			.showImageOnFail(R.drawable.default_useravatar)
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
