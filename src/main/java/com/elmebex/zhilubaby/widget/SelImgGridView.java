/*
 * A grid of chosen image file paths that ends in an add tile, the sentinel string "ADDPHOTOICON",
 * held in mDatas and handed to a PhotoAdapter. The host activity must forward onActivityResult
 * here. Camera (request 1) and gallery (request 4) results, started by SelectPhotoModel, and crop
 * results (request 6), started by startPhotoZoom, add paths and notify the listener. After each
 * result the remaining count SELPHOTONUM is recomputed and the add tile is removed or restored.
 * The list is saved as JSON in SharePreUtil in onActivityResult and onPause, read back in onStart
 * and dropped by clearCache.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.PhotoAdapter;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.util.OnSelPicListener;
import com.elmebex.zhilubaby.util.SDCardUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**    
 * 类描述：可以选择图片/拍照的ImageGrideView
 */
public class SelImgGridView extends GridView {

	private Context mContext;
	private List<String> mDatas;
	private PhotoAdapter mAdapter;
	/**
	 * Preference key; the constructor prefixes it with the host context's class name, so grids in
	 * different host classes save under different keys.
	 */
	private String PHOTODATAS = "photodatas";
	private SharePreUtil mSdUtil;
	/**
	 * MAXPHOTONUM is the limit (9 unless the max_sel_pic attribute or setMaxphotoNum changes it);
	 * SELPHOTONUM is how many more may be picked, starting from the default 9 until something
	 * recomputes it.
	 */
	private int MAXPHOTONUM =9, SELPHOTONUM = MAXPHOTONUM;
	private OnSelImgGridViewListener onSelImgGridViewListener;
	private int mItemLayoutId = R.layout.item_shape_img;
	/**
	 * When true, a camera or gallery result goes to the crop screen instead of being added; the
	 * cropped bitmap then arrives as request 6.
	 */
	private boolean isStartZoom = false;

	public SelImgGridView(Context context) {
		this(context, null);
	}

	public SelImgGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelImgGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		PHOTODATAS = mContext.getClass().getName() + PHOTODATAS;
		mSdUtil = SharePreUtil.getInstance();

		initAttr(attrs);
		initData();
	}

	private void initAttr(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SelImgGridView);
			mItemLayoutId = ta.getResourceId(R.styleable.SelImgGridView_item_layout, R.layout.item_shape_img);
			MAXPHOTONUM = ta.getInt(R.styleable.SelImgGridView_max_sel_pic, 9);
			ta.recycle();
		}
	}

	/**
	 * @Description 数据初始化
	 */
	private void initData() {
		mDatas = new ArrayList<String>();
		// The list starts with only the add tile, so an empty grid still shows it.
		mDatas.add("ADDPHOTOICON");
		mAdapter = new PhotoAdapter(getContext(), mDatas, mItemLayoutId);
		this.setAdapter(mAdapter);
	}

	/**
	 * @Description 选择图片成功之后的回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 拍照成功
				// Path that SelectPhotoModel.selectImageFromCamera stored before launching the
				// camera.
				String fileName = (String) mSdUtil.get(SelectPhotoModel.CREM_IMG_FILE, "");
				if(isStartZoom) {
					File file =new File(fileName);
					// A missing or zero-length file shows a toast instead of opening the crop
					// screen.
					if(file.exists()&&file.length()>0) {
						Uri uri = Uri.fromFile(file);
						startPhotoZoom((Activity)mContext, uri);
					} else {
						Utils.showToast("图片已经损坏,请重新选择!");
					}
					// With zoom on, this break skips adding the raw photo; the crop result adds
					// the image later.
					break;
				}
				mAdapter.update(fileName);
				// The stored camera path is removed only on this non-zoom path; the zoom path
				// leaves it in preferences.
				mSdUtil.remove(SelectPhotoModel.CREM_IMG_FILE);

				if (onSelImgGridViewListener != null) {
					onSelImgGridViewListener.onImageChange(fileName);
				}
				break;
			case 4:// 选择照片成功
				// Gallery results carry their paths in the "photolist" extra; with zoom on, only
				// the first path is cropped.
				List<String> list = data.getStringArrayListExtra("photolist");
				if (list != null && !list.isEmpty()) {
					if(isStartZoom) {
						File file =new File(list.get(0));
						if(file.exists()&&file.length()>0) {
							Uri uri = Uri.fromFile(file);
							startPhotoZoom((Activity)mContext, uri);
						} else {
							Utils.showToast("图片已经损坏,请重新选择!");
						}
						break;
					}
					mAdapter.add(list);

					if (onSelImgGridViewListener != null) {
						onSelImgGridViewListener.onImageChange(list);
					}
				}
				break;
			case 6:
	            if (data != null) {
	            	Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop returns its image inline under "data" because startPhotoZoom
						// asks for return-data; it is written to a file and recycled once the path
						// is recorded.
						Bitmap bitmap = extras.getParcelable("data");
						String fileUrl =  SDCardUtils.saveToSdCardByBitMap(bitmap);
						mAdapter.update(fileUrl);
						if(onSelImgGridViewListener != null)
							onSelImgGridViewListener.onImageChange(fileUrl);
						bitmap.recycle();
					}
	            }
				
				break;
			}
		}

		// This runs for every result, including canceled ones. Example: max 9 with 9 images (the
		// tile is not counted) gives 9 - 9 = 0, so the tile is removed.
		SELPHOTONUM = MAXPHOTONUM - getFileNames().size();
		mAdapter.setSelphotoNum(SELPHOTONUM);
		if (SELPHOTONUM <= 0) {
			mAdapter.remove("ADDPHOTOICON");
		} else if (SELPHOTONUM > 0 && !mDatas.contains("ADDPHOTOICON")) {
			mAdapter.update("ADDPHOTOICON");
		}
		// Saved after every result so onStart can rebuild the same list later.
		SharePreUtil.getInstance().put(PHOTODATAS, JSON.toJSONString(mDatas));
	}
	
	/**
	 * 裁剪图片方法实现
	 * @param uri
	 * @param activity
	 */
	public void startPhotoZoom(Activity activity, Uri uri) {
	    // Starts the system crop action for a 1:1, 120x120 output; return-data makes the cropped
	    // bitmap come back inside the result intent, which case 6 of onActivityResult reads.
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    // 设置裁剪
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    // aspectX aspectY 是宽高的比例
	    intent.putExtra("outputX", 120);
	    intent.putExtra("outputY", 120);
	    intent.putExtra("crop", "true");
	    // outputX outputY 是裁剪图片宽高
	    intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
	    intent.putExtra("return-data", true);
	    activity.startActivityForResult(intent, 6);
	}

	/**
	 * @Description 需调用
	 */
	public void onPause() {
		mSdUtil.put(PHOTODATAS, JSON.toJSONString(mDatas));
	}

	/**
	 * @Description 需调用
	 */
	public void onStart() {
		try {
			mSdUtil = SharePreUtil.getInstance();
			String photoData = (String) mSdUtil.get(PHOTODATAS, "");
			if (!TextUtils.isEmpty(photoData)) {
				List<String> sdDatas = JSON.parseArray(photoData, String.class);
				// The saved list includes the add tile, hence the minus one; e.g. max 9 with the
				// tile plus 3 paths gives 9 - (4 - 1) = 6.
				SELPHOTONUM = MAXPHOTONUM - (sdDatas.size() - 1);
				mDatas.clear();
				for (String str : sdDatas) {
					mDatas.add(str);
				}
				mAdapter.notifyDataSetChanged();
			}
			// Recomputed from mDatas whether or not a saved list was found, counting one entry as
			// the add tile.
			SELPHOTONUM = MAXPHOTONUM - (mDatas.size() - 1);
			mAdapter.setSelphotoNum(SELPHOTONUM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description 设置能够选择图片的最大数目，默认是9张
	 */
	public void setMaxphotoNum(int maxphotoNum) {
		this.MAXPHOTONUM = maxphotoNum;
		// Same count as in onStart, so raising the limit takes effect on the next pick.
		SELPHOTONUM = MAXPHOTONUM - (mDatas.size() - 1);
		mAdapter.setSelphotoNum(SELPHOTONUM);
		mAdapter.setMaxphotoNum(MAXPHOTONUM);
	}

	public void addData(List<String> files) {
		// New paths go in front so the add tile stays last.
		mDatas.addAll(0, files);
		mAdapter.notifyDataSetChanged();
	}

	public void removeDataAndUpdate(List<String> files) {
		// Rebuilds the list as the given paths followed by a single add tile.
		mDatas.clear();
		if (!mDatas.contains("ADDPHOTOICON")) {
			mDatas.add("ADDPHOTOICON");
		}
		mDatas.addAll(0, files);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * @Description 清除图片的缓存 需调用
	 */
	public void clearCache() {
		mSdUtil.remove(PHOTODATAS);
	}

	/**
	 * @Description 获取图片文件的名字
	 */
	public List<String> getFileNames() {
		List<String> data = new ArrayList<String>();
		data.addAll(mDatas);
		// Removes one tile entry from the copy only; mDatas keeps its tile.
		data.remove("ADDPHOTOICON");
		return data;
	}

	/**
	 * @Description 控件里边是否有图片
	 * @return boolean
	 */
	public boolean isSelectImg() {
		// More than one entry counts as having images, treating one entry as the add tile.
		return mDatas != null && mDatas.size() > 1;
	}

	/**
	 * @Description 上传图片到服务器
	 * @param fileType
	 * @param onUploadFileEvent
	 */
	public void upload(String bucket, FileType fileType, UploadFileUtil.OnUploadFileEvent onUploadFileEvent) {
		// getFileNames builds a new list on each call and never returns null, so only the empty
		// check can fail.
		if (getFileNames() == null || getFileNames().isEmpty()) {
			Utils.showToast("请选择图片!");
			return;
		}
		UploadFileUtil
				.init(getContext(), bucket, fileType)
				.uploadPicture(getFileNames()).setOnUploadFileEvent(onUploadFileEvent);
	}
	
	/**
	 * This overload still needs at least one image in the grid, but it uploads only the given
	 * fileName.
	 */
	public void upload(String bucket, FileType fileType, String fileName, UploadFileUtil.OnUploadFileEvent onUploadFileEvent) {
		if (getFileNames() == null || getFileNames().isEmpty()) {
			Utils.showToast("请选择图片!");
			return;
		}
		UploadFileUtil
				.init(getContext(), bucket, fileType)
				.uploadPicture(fileName).setOnUploadFileEvent(onUploadFileEvent);
	}

	public interface OnSelImgGridViewListener {
		public void onImageChange(String imgpath);

		public void onImageChange(List<String> imgpaths);
	}

	/**    
	 * 点击选择图片的回调
	 */
	public void setOnSelPicListener(OnSelPicListener onSelPicListener) {
		mAdapter.setOnSelPicListener(onSelPicListener);
	}

	public void setOnSelImgGridViewListener(OnSelImgGridViewListener onSelImgGridViewListener) {
		this.onSelImgGridViewListener = onSelImgGridViewListener;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height of Integer.MAX_VALUE >> 2 (the two top bits hold the mode) lets the
		// grid measure every row at full height, so it can sit inside a scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setStartZoom(boolean isStartZoom) {
		this.isStartZoom = isStartZoom;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}
}
