/*
 * Supplies one cached option set whose rounded-corner radius comes from a dimension resource. It
 * uses a load-failure drawable as the placeholder in all three cases, and caches in memory and on
 * disk. The set is built on the first call and reused afterwards.
 */
package com.elmebex.zhilubaby.global;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.elmebex.zhilubaby.R;

public class ImageLoaderConfiguration3 {
	private static DisplayImageOptions options = null;

	private static BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	static {
		decodingOptions.inScaled = true;
	}

	public static DisplayImageOptions getDisplayImageOptions(Context context) {
		if (options == null) {
			// getDimension returns pixels as a float and the cast truncates, so 6.7 becomes 6; it
			// is read only on the first call, so contexts passed later have no effect.
			int bottomCorner =  (int) context.getResources().getDimension(R.dimen.video_msg_info_bottom_corner);
			
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_load_failure)
					.showImageForEmptyUri(R.drawable.image_load_failure)
					.showImageOnFail(R.drawable.image_load_failure).cacheInMemory(true)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.decodingOptions(decodingOptions).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(bottomCorner))
					.build();
		}
		return options;
	}
}
