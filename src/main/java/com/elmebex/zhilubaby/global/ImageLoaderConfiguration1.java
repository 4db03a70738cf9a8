/*
 * Builds and caches two image-display option sets that differ only in placeholder: an avatar
 * drawable and a rectangle drawable. Both are shown while loading, for empty URIs and on failure.
 * Both sets cache in memory and on disk, clear the view before loading, honour EXIF orientation
 * and share one static decoding-options object. Each set is created on its first request and then
 * returned unchanged.
 */
package com.elmebex.zhilubaby.global;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.elmebex.zhilubaby.R;

public class ImageLoaderConfiguration1
{
	private static DisplayImageOptions options = null;

	private static DisplayImageOptions options1 = null;

	private static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	static
	{
		// With inScaled set, the decoder may scale bitmaps to the target density; both option sets
		// share this setting.
		decodingOptions.inScaled = true;
	}

	public static DisplayImageOptions getDisplayImageOptions(Context context)
	{
		// Built only on the first call; every later call returns the same object.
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
	
	public static DisplayImageOptions getDisplayImageOptions1(Context context)
	{
		// Cached separately from options, so the two sets never overwrite each other.
		if (options1 == null)
		{

			options1 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.occupy_rectangle)
			.showImageForEmptyUri(R.drawable.occupy_rectangle)
			.showImageOnFail(R.drawable.occupy_rectangle)
			.cacheInMemory(true)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.decodingOptions(decodingOptions)
			.considerExifParams(true)
			.build();
		}
		return options1;
	}

}
