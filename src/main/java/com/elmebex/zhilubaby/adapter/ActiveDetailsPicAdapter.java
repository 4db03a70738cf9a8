/*
 * Shows an array of picture URLs as cells, loading each with Universal Image Loader through one
 * shared set of options: memory and disk caching, rounded corners, and one placeholder drawable
 * for loading, empty URIs and failures. A null array is treated as empty, and an empty URL string
 * gets the placeholder directly without going through the loader.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.StringUtils;

public class ActiveDetailsPicAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private String[] pics;
	private Context mContext;
	private DisplayImageOptions options;

	public ActiveDetailsPicAdapter(Context mContext, String[] pics) {
		this.mContext = mContext;
		this.pics = pics == null ? new String[]{} :pics;
		inflater = LayoutInflater.from(mContext);
		// Built once per adapter and reused for every cell. RoundedBitmapDisplayer(20) rounds
		// corners with a 20-pixel radius, and the same rectangle drawable covers the stub,
		// empty-URI and failure cases.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.occupy_rectangle)
				.showImageForEmptyUri(R.drawable.occupy_rectangle)
				.showImageOnFail(R.drawable.occupy_rectangle)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	/**
	 * Null becomes an empty array, so getCount returns 0, and the list is then rebound.
	 */
	public void update(String[] pics) {
		this.pics = pics == null ? new String[]{} :pics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pics.length;
	}

	@Override
	public Object getItem(int position) {
		return pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_adaper_pic, null);
		}
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);
		// Empty entries, such as those produced when splitting ";a.jpg", set the placeholder
		// directly instead of calling the loader.
		if (!StringUtils.isEmpty(pics[position])) {
			ImageLoader.getInstance().displayImage(pics[position], viewHolder.iv_pic, options);
		} else {
			viewHolder.iv_pic.setImageResource(R.drawable.occupy_rectangle);
		}
		return convertView;
	}

	/**
	 * Caches the single image view in the row's tag, so lookups run once per inflated view.
	 */
	static class ViewHolder {
		private ImageView iv_pic;

		public ViewHolder(View convertView) {
			this.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		}

		public static ViewHolder getHolder(View convertView) {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}
	}
}
