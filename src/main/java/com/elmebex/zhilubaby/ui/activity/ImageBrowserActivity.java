package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.widget.CustomViewPager;
import com.elmebex.zhilubaby.widget.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看器
 * 
 */
public class ImageBrowserActivity extends CommonActivity implements ViewPager.OnPageChangeListener{

	public static final String PHOTOISNETWORK = "PHOTOISNETWORK";
	public static final String POSITIONKEY = "position";
	public static final String PHOTOSTRKEY = "photos";
	/** 当前图片的位置 */
	private int mPosition;
	/** 图片列表 */
	private List<String> mPhotos;
	/** 分页符 */
	private TextView mPageNum;
	/** 图片列表数据适配器 */
	private ImageBrowserAdapter mAdapter;
	/** 图片列表滚动控件 */
	private CustomViewPager mSvpPager;
	/**
	 * Defaults to true, and actionStart never sets the extra, so screens started through it treat
	 * the entries as network addresses.
	 */
	private boolean isNetWork = true;

	private String mImgUrl = ""; // 当前图片地址
	LinearLayout layout_image;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_showpicture);
		mPhotos = getIntent().getStringArrayListExtra(PHOTOSTRKEY);
		mPosition = getIntent().getIntExtra(POSITIONKEY, 0);
		isNetWork = getIntent().getBooleanExtra(PHOTOISNETWORK, true);
		// The photo list must be non-null and non-empty, because the first entry is read here. The
		// current address starts at entry 0 even when the start position differs, and only
		// onPageSelected moves it.
		mImgUrl = mPhotos.get(0);
	}

	@Override
	protected void initView() {
		if (!isNetWork) {
			initTitle(MyTopBarView.TopBarStyle.showLeft, "");
		} else {
			initTitle(MyTopBarView.TopBarStyle.showAll, "");
		}

		mtbView.setRightIcon(R.drawable.icon_down_load_def);
		mtbView.setBackground(R.color.tran);
		mtbView.setLeftBg(R.color.tran);
		mtbView.setRightBg(R.color.tran);
		// The top bar is configured with a transparent download icon and then hidden, leaving only
		// the pager and counter visible.
		mtbView.setVisibility(View.GONE);
		mSvpPager = (CustomViewPager) findViewById(R.id.pagerview);
		mPageNum=(TextView)findViewById(R.id.numPage);
		// The counter is 1-based: position 2 of 5 photos shows "3/5".
		mPageNum.setText((mPosition+1)+"/"+mPhotos.size());
	}

	@Override
	protected void setListener() {
		mSvpPager.setOnPageChangeListener(this);
	}

	@Override
	protected void initData() {
		mAdapter = new ImageBrowserAdapter(this);
		mSvpPager.setAdapter(mAdapter);
		// Passing false jumps straight to the starting page without a scroll animation.
		mSvpPager.setCurrentItem(mPosition,false);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the position, the counter text and the current address in step with the page being
		// viewed.
		mPosition = position;
		mPageNum.setText((mPosition+1)+"/"+mPhotos.size());
		mImgUrl = mPhotos.get(position);
	}

	@Override
	public void onRightIconClick(View v) {
		super.onRightIconClick(v);
	}

	/**
	 * 定义图片浏览适配器，使用第三方库中的分图控件显示图片
	 * 
	 */
	private class ImageBrowserAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		public ImageBrowserAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mPhotos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated layout itself, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_show_picture,
					view, false);

			PhotoView photoView = (PhotoView) imageLayout
					.findViewById(R.id.photoview);

			photoView
					.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						@Override
						public void onPhotoTap(View view, float x, float y) {
							ImageBrowserActivity.this.finish();
						}
					});

			final ProgressBar progress = (ProgressBar) imageLayout
					.findViewById(R.id.progress);

			String imgUrl = mPhotos.get(position);

			// Local paths need the file scheme for the image loader to read them from storage.
			if (!isNetWork) {
				imgUrl = "file://" + imgUrl;
			}

			// Only the page's own progress bar is affected: it is shown when loading starts and
			// hidden on completion, failure or cancellation.
			ImageLoader.getInstance().displayImage(
					imgUrl,
					photoView,
					ImgLoadUtils.getOptions(R.drawable.chat_picture_default,
							R.drawable.plugin_camera_no_pictures),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							progress.setVisibility(View.GONE);
						}
					});

			// Inserts the page at index 0 of the pager's children and returns the same view, so
			// isViewFromObject and destroyItem can identify it.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Takes the start position and the list of image addresses. The caller must pass a non-empty
	 * list.
	 */
	public static void actionStart(Context context, int position,ArrayList<String> photo) {
		Intent intent = new Intent(context, ImageBrowserActivity.class);
		intent.putExtra(POSITIONKEY, position);
		intent.putStringArrayListExtra(PHOTOSTRKEY, photo);
		context.startActivity(intent);

	}
}
