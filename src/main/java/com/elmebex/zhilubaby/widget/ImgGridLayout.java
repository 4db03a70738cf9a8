/*
 * Lays out image thumbnails. A single image goes into a standalone view; any other count goes into
 * a three-column GridLayout sized from the screen width. Views are looked up in the given view, or
 * in the hosting Activity when that is null. So the context must be an Activity, and the layout
 * must contain id_img_gridview, id_img_view and img_0 to img_8. Tapping an image opens
 * ImageBrowserActivity at its index over the whole list. The reset methods fill the slots with
 * placeholders.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.ImageBrowserActivity;
import com.elmebex.zhilubaby.util.PixelUtil;
import com.elmebex.zhilubaby.util.ScreenUtils;
import com.elmebex.zhilubaby.util.Utils;

import java.util.ArrayList;

/** 九宫格图片:需要初始化
 * <p>ArrayList<String> imgs = new ArrayList<>();
 * <p>if (imgs.size() == 0) mImgLayout.reset(this.conentView);
 * <p>mImgLayout.setValue(imgs,this.conentView,15);
 * <br/> */
@SuppressLint("NewApi")
public class ImgGridLayout extends LinearLayout {

    private Context mContext = null;
    
    public ImgGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The inflated item layout is this view's only child and holds both the grid and the
        // single-image view.
        addView(Utils.inflate(context, R.layout.item_img_layout));
    }
    
    public ImgGridLayout(Context context) {
        this(context, null);
    }
    
    public ImgGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置值
     * @param imgs 图片地址
     * @param view 图片所在的view，为null时从Activity中查找
     * @param margin dp
     */
    public void setValue(ArrayList<String> imgs, View view, float margin) {
        final Activity act = (Activity) this.getContext();
        // Every count other than one, including zero, takes the grid path. Zero hides all slots
        // and gives the grid height 0.
        if (imgs.size() != 1) {
            GridLayout mGridView;
            if (view != null) {
                mGridView = (GridLayout) view.findViewById(R.id.id_img_gridview);
                view.findViewById(R.id.id_img_view).setVisibility(View.GONE);
            } else {
                mGridView = (GridLayout) act.findViewById(R.id.id_img_gridview);
                act.findViewById(R.id.id_img_view).setVisibility(View.GONE);
            }
            mGridView.setVisibility(View.VISIBLE);
            
            // rows is the ceiling of size / 3: 5 images give 1 full row plus a remainder of 2, so
            // 2 rows.
            int rows = imgs.size() / 3;
            int some = imgs.size() % 3;
            if (some > 0) rows += 1;
            // Cell side is the screen width less 82 dp, divided by three, minus a quarter of
            // margin converted to px.
            float width = 0;
            // 标签处宽度
            if (imgs.size() != 1) 
            width = (ScreenUtils.getScreenWidth() - PixelUtil.dp2px(80) - PixelUtil.dp2px(2))/3 - PixelUtil.dp2px(margin)/4;
            else width = (ScreenUtils.getScreenWidth() - PixelUtil.dp2px(80) - PixelUtil.dp2px(2))/2 - PixelUtil.dp2px(margin)/2;
            // Grid height is rows × cell side, so square cells stack without extra space.
            mGridView.getLayoutParams().height = (int) (rows * width);
            // All nine slots are hidden first, so slots filled by a longer previous list don't
            // stay visible.
            for (int i = 0; i < 9; i++) {
                if (view != null) view.findViewById(mImageIds[i]).setVisibility(View.GONE);
                else act.findViewById(mImageIds[i]).setVisibility(View.GONE);
            }
            // Slot i shows image i. imgs must hold at most nine entries, one per id in mImageIds,
            // or the lookup runs past the array.
            for (int i = 0; i < imgs.size(); i++) {
                String imageInfo = imgs.get(i);
                MyImageView imgView;
                if (view != null) imgView = (MyImageView) view.findViewById(mImageIds[i]);
                else imgView = (MyImageView) act.findViewById(mImageIds[i]);
                imgView.setVisibility(View.VISIBLE);
                imgView.getLayoutParams().width = (int) width;
                imgView.getLayoutParams().height = (int) width;
                imgView.setImgUrl(imageInfo);
                imgView.setOnClickListener(new ImgClick(imgs, i));
            }
        } else {
            // Single image: hide the grid and show the standalone view, which keeps its own layout
            // size.
            if (view != null) {
                view.findViewById(R.id.id_img_gridview).setVisibility(View.GONE);
                view.findViewById(R.id.id_img_view).setVisibility(View.VISIBLE);
                ((MyImageView)view.findViewById(R.id.id_img_view)).setImgUrl(imgs.get(0));
                view.findViewById(R.id.id_img_view).setOnClickListener(new ImgClick(imgs, 0));
            }
            else {
                act.findViewById(R.id.id_img_gridview).setVisibility(View.GONE);
                MyImageView imgView = (MyImageView) act.findViewById(R.id.id_img_view);
                imgView.setVisibility(View.VISIBLE);
                imgView.setImgUrl(imgs.get(0));
                imgView.setOnClickListener(new ImgClick(imgs, 0));
            }
        }
    }
    
    /**
     * 重置为9张占位图
     * @param view 图片所在的view，为null时从Activity中查找
     * @param margin dp
     */
    public void reset(View view, float margin) {
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < 9; i++)
            imgs.add("drawable://" + R.drawable.many_line_edit_bg);
        setValue(imgs, view, margin);
    }
    
    /** 重置为占位图
     * @param view 图片所在的view，为null时从Activity中查找 */
    public void reset(View view) {
        // Only swaps each slot's image. Visibility, size and click listeners from the last
        // setValue stay as they were.
        Activity act = (Activity) this.getContext();
        for (int i = 0; i < 9; i++) {
            MyImageView imgView;
            if (view != null) imgView = (MyImageView) view.findViewById(mImageIds[i]);
            else imgView = (MyImageView) act.findViewById(mImageIds[i]);
            imgView.setImageResource(R.drawable.occupy_rectangle);
        }
    }
    
    /**
     * Holds the whole list and the tapped index, so the browser opens on that image.
     */
    class ImgClick implements OnClickListener {
        
        private ArrayList<String> mImgUrls;
        private int mPosition;
        
        public ImgClick(ArrayList<String> imgs, int i) {
            mImgUrls = imgs;
            mPosition = i;
        }
        
        @Override
        public void onClick(View v) {
            ImageBrowserActivity.actionStart(mContext, mPosition, mImgUrls);
        }
    }
    
    /**
     * Slot order: index i in setValue and reset maps to the view with id img_i.
     */
    private int[] mImageIds = new int[] { R.id.img_0, R.id.img_1,
            R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6,
            R.id.img_7, R.id.img_8
    };
    
}
