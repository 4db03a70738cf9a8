/*
 * Shows a two-row chooser (take photo, local images) through ListViewUtils as soon as it is built.
 * A tap on either row starts the matching activity for a result from the Context, which is cast to
 * Activity. Gallery picks use request code 4 and pass mMaxSelPhoto as the limit. Camera shots use
 * request code 1 and first store the target file path in SharePreUtil under CREM_IMG_FILE, which
 * SelImgGridView.onActivityResult reads back.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.elmebex.zhilubaby.util.ListViewEvent;
import com.elmebex.zhilubaby.util.ListViewUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPhotoModel implements ListViewEvent {

	List<String> dataStr = new ArrayList<String>();
	List<Integer> dataDraw = new ArrayList<Integer>();
	private ListViewUtils mLUtil;
	protected Context mContext;
	/**
	 * Preference key shared with SelImgGridView for the path of the photo being taken.
	 */
	public static final String CREM_IMG_FILE = "crem_imag_file";
	/**
	 * Sent to the image picker as the most images it may return; the one-argument constructor
	 * passes 1.
	 */
	public int mMaxSelPhoto = 0;
	
	public SelectPhotoModel(Context context, int max){
		this(context, "选择图片", max);
	}
	
	public SelectPhotoModel(Context context){
		this(context, 1);
	}
	
	public SelectPhotoModel(Context context, String title, int max) {
		// setData must fill both lists before ListViewUtils is created from them.
		setData();
		mLUtil = ListViewUtils.newInstance(dataStr, dataDraw, title, context);
		mLUtil.show();
		mLUtil.setOnListViewClick(this);
		mContext = context;
		mMaxSelPhoto = max;
	}

	public void addData(Map<String, Object> value) {
		mLUtil.addData(value);
	}

	public void setData() {
		dataStr.add("拍照");
		dataStr.add("本地图片");
		dataDraw.add(R.drawable.ic_note_take_pic_normal);
		dataDraw.add(R.drawable.ic_note_select_pic_normal);
	}

	@Override
	public void onItemClickEvent(int postion, String str, ListView lv) {
		// Rows are matched by their label text, so these strings must equal the ones added in
		// setData.
		if (str.equals("本地图片")) {
			Intent inten = new Intent(mContext, ImageSelectActivity.class);
			inten.putExtra("maxphotonumkey", mMaxSelPhoto);
			((Activity)mContext).startActivityForResult(inten, 4);
		} else if (str.equals("拍照")) {
			selectImageFromCamera();
		}
	}
	
	/**
	 * 从相机选择一张图片
	 */
	public void selectImageFromCamera() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The picture folder is the external storage root plus the PICTURE_PATH string resource,
		// created if it is missing.
		String picPath = Environment.getExternalStorageDirectory()
				+ Utils.getString(R.string.PICTURE_PATH);
		File dir = new File(picPath);// 创建照相机存储照片的文件夹
		if (!dir.exists()) {// 判断文件夹是否存在
			dir.mkdirs();
		}
		// A millisecond timestamp gives each shot a new file name in that folder.
		File file = new File(dir, String.valueOf(System.currentTimeMillis())
				+ ".jpg");// 以时间毫秒为文件名
		SharePreUtil.getInstance().put(CREM_IMG_FILE, file.getAbsolutePath());// 保存到sharedperfences
																				// 方便后面使用
		Uri imageUri = Uri.fromFile(file);// 获取文件的Uri
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 告诉相机拍摄完毕输出图片到指定的Uri
		((Activity)mContext).startActivityForResult(openCameraIntent, 1);
	}

	@Override
	public void onItemLongClickEvent(int postion, String str) {
	}
}
