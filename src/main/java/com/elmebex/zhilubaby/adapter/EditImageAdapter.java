/*
 * Backs a grid of picked image URIs followed by an add-picture cell, with LIMIT as the image count
 * at which that cell disappears. getCount reports one extra cell until the list holds exactly
 * LIMIT entries. getView draws that extra position with the add icon and every other position by
 * loading the file behind its URI. safeDecodeStream decodes a URI at a reduced sample size worked
 * out from a target width and height.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class EditImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;

	private List<Uri> selectImages;
	
	/**
	 * Image count at which getCount stops adding the extra add cell.
	 */
	public static final int LIMIT = 8;

	public EditImageAdapter(Context mContext, List<Uri> selectImages) {
		this.mContext = mContext;

		this.selectImages = selectImages == null ? new ArrayList<Uri>()
				: selectImages;

		layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 
	 * 更新数据
	 * 
	 * @param selectImages
	 */
	public void update(List<Uri> selectImages) {

		this.selectImages = selectImages == null ? new ArrayList<Uri>()
				: selectImages;
		notifyDataSetChanged();
	}

	/**
	 * 添加图片
	 * 
	 * @param uri
	 */
	public void add(Uri uri) {
		// A null URI is ignored and causes no redraw.
		if (uri != null) {
			selectImages.add(uri);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// For example, 3 images give 4 cells, the last being the add cell; 8 images give 8 cells
		// and no add cell.
		return selectImages.size() == LIMIT ? selectImages.size() : selectImages.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Only valid for positions below the list size; the add cell has no URI behind it.
		return selectImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.item_adaper_edit_pic, null);

		}

		ViewHolder viewHolder = ViewHolder.getHolder(convertView);

		// The position just past the last image is the add cell.
		if (position == selectImages.size()) {
			viewHolder.iv_image
					.setImageResource(R.drawable.ic_addpic_unfocused);
			if(position == LIMIT) {
				viewHolder.iv_image.setVisibility(View.GONE);
			}
		} else {
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + FileUtil.getRealFilePath(mContext, selectImages.get(position)));
			viewHolder.iv_image.setImageBitmap(bitmap);
		}

		return convertView;
	}

	static class ViewHolder {
		private ImageView iv_image;

		public ViewHolder(View convertView) {
			iv_image = (ImageView) convertView.findViewById(R.id.iv_pic);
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


	/**
	 * 把Uri转化成Bitmap 带压缩
	 * @param uri
	 * @param width
	 * @param height
	 * @return
	 * @throws FileNotFoundException
	 */
	private Bitmap safeDecodeStream(Uri uri, int width, int height)
			throws FileNotFoundException {
		// Stays at 1, a full-size decode, when neither target dimension is positive.
		int scale = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();

		ContentResolver resolver = mContext.getContentResolver();

		if (width > 0 || height > 0) {
			// The first pass reads only the image bounds into options, without allocating pixels.
			options.inJustDecodeBounds = true;

			BufferedInputStream in1 = new BufferedInputStream(
					resolver.openInputStream(uri), 16384);

			BitmapFactory.decodeStream(in1, null, options);

			int actualWidth = options.outWidth;
			int actualHeight = options.outHeight;

			// Halves while a further halving stays at or above each positive target; a
			// non-positive target leaves that side unconstrained. For example, 1600x1200 with a
			// 200x200 target goes to 800x600 (scale 2), then 400x300 (scale 4), then stops because
			// 150 < 200, giving scale 4. The surrounding check guarantees one side is bounded, so
			// the loop ends.
			while ((width <= 0 || actualWidth / 2 >= width)
					&& (height <= 0 || actualHeight / 2 >= height)) {
				actualWidth /= 2;
				actualHeight /= 2;
				scale *= 2;
			}
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;

		// A second stream is opened because the bounds pass has already read the first.
		BufferedInputStream in2 = new BufferedInputStream(
				resolver.openInputStream(uri), 16384);

		return BitmapFactory.decodeStream(in2, null, options);
	}
	
	
	
}
