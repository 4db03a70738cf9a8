/*
 * Binds image file names from one folder to grid cells and toggles each image's selection on tap.
 * Selection is kept by full path ("dir/name") in a static list shared by all instances. Each
 * change is mirrored into ImageSelectActivity's counter and path list, and the right button shows
 * the running count. Adding is refused once the activity's maximum is reached.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 图片选择列表的适配器
 */
@SuppressLint("NewApi") public class ImageSelectAdapter extends CommonAdapter<String>
{
    private String mDirPath; //文件夹绝对路径
    /**最终返回究竟有哪些文件被选中了*/
    public static List<String> mSelectedImage = new LinkedList();//静态共享 选中的图片
    private Button mRBtn; //右按钮

    public ImageSelectAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath,Button rightBtn) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.mRBtn = rightBtn;
    }

    @Override
    public void conver(BaseViewHolder holder,  View v,  final int position,int viewType,final String item) {
       
        // A placeholder and the unselected mark are set before loading, because the cell may still
        // show a previous item. The selected state is reapplied at the end of conver.
        holder.setImageResource(R.id.id_item_image,R.drawable.pictures_no).
               setImageResource(R.id.id_item_select, R.drawable.picture_unselected).
               setImage(R.id.id_item_image, "file://" + mDirPath + "/" + item);
        final ImageView mImageView = (ImageView) holder.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) holder.getView(R.id.id_item_select);
        // Clears any dimming left on a reused cell.
        mImageView.setColorFilter(null);
         // 设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            // 选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v)
            {
                // 已经选择过该图片
                if (mSelectedImage.contains(mDirPath + "/" + item)) {
                    mSelectedImage.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                    // The counter and mSelPhotos are updated in step with mSelectedImage so the
                    // three stay consistent.
                    ImageSelectActivity.mSelSize--;
                    ImageSelectActivity.mSelPhotos.remove(mDirPath + "/" + item);
                } else {

                    // With a maximum of 9 and 9 already selected, this shows the toast and returns
                    // without changing anything.
                    if(ImageSelectActivity.mMAXPHOTONUM <= ImageSelectActivity.mSelSize)
                    {
                        showToast("当前最多能选择:" + ImageSelectActivity.mMAXPHOTONUM + "张图片");
                        return;
                    }
                    mSelectedImage.add(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.pictures_selected);
                    // The filter is translucent black, which dims the selected image.
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                    ImageSelectActivity.mSelSize++;
                    ImageSelectActivity.mSelPhotos.add(mDirPath + "/" + item);
                }
                // For example, the button shows "完成 3" after three selections.
                mRBtn.setText("完成 " + ImageSelectActivity.mSelSize);

            }
        });

        // Restores the selected look for an image chosen earlier, including one chosen in another
        // adapter instance.
        if (mSelectedImage.contains(mDirPath + "/" + item))
        {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}
