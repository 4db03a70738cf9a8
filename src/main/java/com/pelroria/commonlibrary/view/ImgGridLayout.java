/*
 * Shows a list of image URLs as one large MyImageView or as a three-column GridLayout of nine
 * fixed slots, with square cells sized from the screen width. Each image gets a listener that
 * opens ImageBrowserActivity at its index with the whole list. setWidth and setDrawId change the
 * width to deduct and the value passed to setImgUrl, so they must be called before setValue.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.PixelUtil;
import com.pelroria.commonlibrary.utils.ScreenUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ImgGridLayout extends LinearLayout {

    private GridLayout _GridView;

    private MyImageView _ImageView;

    /**
     * The nine grid slots in order; image i of the list goes into mImageIds[i].
     */
    private int[] mImageIds = new int[]{
            R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5
            , R.id.img_6, R.id.img_7, R.id.img_8
    };


    private Context mContext = null;


    /**
     * Width in dp taken off the screen width before dividing it into three columns.
     */
    private Integer mWidth = 30;

    private Integer drawId = null;

    public ImgGridLayout(Context context) {
        this(context, null);
    }

    public ImgGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        addView(BaseUtils.inflate(context, R.layout.item_img_layout));
        initView();
    }


    private void initView() {
        _GridView = (GridLayout) findViewById(R.id.id_img_gridview);
        _ImageView = (MyImageView) findViewById(R.id.id_img_view);
    }

    public void setValue(ArrayList<String> imgs, float margin) {
        // Exactly one image uses the single large view and hides the grid.
        if (imgs.size() == 1) {
            _GridView.setVisibility(View.GONE);
            _ImageView.setVisibility(View.VISIBLE);
            _ImageView.setImgUrl(imgs.get(0), drawId);
            _ImageView.setOnClickListener(new ImgClick(imgs, 0));
        } else {
            _ImageView.setVisibility(GONE);
            _GridView.setVisibility(VISIBLE);
            // Row count is the ceiling of size/3; example: 7 images gives 2 with remainder 1, so 3
            // rows.
            int a = imgs.size() / 3;
            int b = imgs.size() % 3;
            if (b > 0) {
                a++;
            }
            float width;
            if (imgs.size() != 1) {
                // Cell side = (screen width - mWidth dp - 2dp) / 3 - margin dp / 4; example at
                // density 3 with a 1080px screen, mWidth 30 and margin 8: (1080 - 90 - 6) / 3 - 24
                // / 4 = 328 - 6 = 322px.
                width = (ScreenUtils.getScreenWidth() - PixelUtil.dp2px(mWidth.intValue()) - PixelUtil.dp2px(2.0F)) / 3 - PixelUtil.dp2px(margin) / 4;
            } else {
                width = (ScreenUtils.getScreenWidth() - PixelUtil.dp2px(80.0F) - PixelUtil.dp2px(2.0F)) / 2 - PixelUtil.dp2px(margin) / 2;
            }
            // Cells are square, so the grid height is rows times the cell side.
            _GridView.getLayoutParams().height = (int) (a * width);
            // All slots are hidden first, so slots filled by an earlier call disappear when the
            // new list is shorter.
            for (int i = 0; i < 9; i++) {
                findViewById(mImageIds[i]).setVisibility(View.GONE);
            }
            for (int i = 0; i < imgs.size(); i++) {
                String imageInfo = imgs.get(i);
                MyImageView imgView = (MyImageView) findViewById(mImageIds[i]);
                imgView.setVisibility(View.VISIBLE);
                imgView.getLayoutParams().width = (int) width;
                imgView.getLayoutParams().height = (int) width;

                imgView.setImgUrl(imageInfo, drawId);
                imgView.setOnClickListener(new ImgClick(imgs, i));
            }
        }
    }

    /**
     * Holds the full URL list and one index, so the browser can open at the tapped image.
     */
    class ImgClick implements OnClickListener {
        private ArrayList<String> mImgUrls;
        private int mPosition;

        public ImgClick(ArrayList<String> imgUrls, int position) {
            mImgUrls = imgUrls;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            ImageBrowserActivity.start(mContext, mPosition, mImgUrls);
        }

    }

    /**
     * 设置计算图片尺寸时需扣除的宽度(dp)
     * @param width
     */
    public void setWidth(Integer width) {
        mWidth = width;
    }


    public void reset(float margin) {
        ArrayList<String> imgs = new ArrayList<String>();
        for (int i = 0; i < 9; i++) {
            imgs.add("drawable://" + R.drawable.ic_launcher);
        }
        setValue(imgs, margin);
    }

    public void reset(View view) {
        // getContext() is cast to Activity, so this works only when the view was built with an
        // Activity context; the slots are searched in the given view, or in the whole activity
        // when view is null.
        Activity act = (Activity) getContext();
        for (int i = 0; i < 9; i++) {
            MyImageView imgView;
            if (view != null) {
                imgView = (MyImageView) view.findViewById(mImageIds[i]);
            } else {
                imgView = (MyImageView) act.findViewById(mImageIds[i]);
            }
            imgView.setImageResource(R.drawable.ic_launcher);
        }
    }

    public void setDrawId(Integer drawId) {
        this.drawId = drawId;
    }
}
