/*
 * Shows the image files of one folder in a grid and toggles their selection on tap. Selection is
 * kept in three places that must change together: the static mSelectedImage list shared by every
 * instance, and ImageSelectActivity's static mSelSize count and mSelPhotos list. All three are
 * keyed by the full path, folder + "/" + file name. The completion button's label shows the
 * current count after each toggle.
 */
package com.pelroria.commonlibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("NewApi")
/**
 * 选择图片列表
 */
public class ImageSelectAdapter extends CommonAdapter<String> {
	/** 选中的图片集合 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	/** 完成按钮*/
	private Button mRBtn;
	/** 图片文件夹路径 */
	private String mDirPath;

	/** 构造方法 */
	public ImageSelectAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, Button rightBtn) {
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.mRBtn = rightBtn;
	}

	@Override
	public void conver(BaseViewHolder holder, final int position, int viewType, final String item) {
		
		// Every bind resets the cell to the placeholder and the unselected mark before loading the
		// file, because recycled cells may still carry another image's state. The selected look is
		// applied again at the end of the method.
		holder.setImageResource(R.id.id_item_image,R.drawable.pictures_no)
						.setImageResource(R.id.id_item_select,R.drawable.ic_unselected)
						.setImage(R.id.id_item_image, "file://"+mDirPath + "/" + item);

		final ImageView mImageView = (ImageView) holder.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) holder.getView(R.id.id_item_select);
		
		mImageView.setColorFilter(null);

		//点击图片触发事件
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// 已经选择过该图片
				if (mSelectedImage.contains(mDirPath + "/" + item)) {
					mSelectedImage.remove(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.ic_unselected);
					mImageView.setColorFilter(null);
					ImageSelectActivity.mSelSize--;
					ImageSelectActivity.mSelPhotos.remove(mDirPath + "/" + item);
				}else { // 未选择该图片
					// Adding stops once the shared count reaches the limit. For example, with a
					// limit of 9 and 9 already chosen, the tap only shows a toast and nothing else
					// changes.
					if(ImageSelectActivity.mMAXPHOTONUM <= ImageSelectActivity.mSelSize){
						showToast("当前最多能选择:"+ImageSelectActivity.mMAXPHOTONUM+"张图片");
						return;
					}
					mSelectedImage.add(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.ic_selected);
					mImageView.setColorFilter(Color.parseColor("#77000000"));
					ImageSelectActivity.mSelSize++;
					ImageSelectActivity.mSelPhotos.add(mDirPath + "/" + item);
				}
				mRBtn.setText("完成 " + ImageSelectActivity.mSelSize);
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item)) {
			mSelect.setImageResource(R.drawable.ic_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}
	
}
