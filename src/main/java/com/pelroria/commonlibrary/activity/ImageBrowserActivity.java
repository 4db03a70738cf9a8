/*
 * Full-screen pager that shows a list of image paths or URLs from the launching Intent, one
 * zoomable page per entry, with a "current/total" counter and a download button. setView reads the
 * list, the start index and the network flag, and initView builds the top bar and counter from
 * them, so it relies on setView having run first. initData attaches the adapter and jumps to the
 * start index. onPageSelected keeps mPosition and mImgUrl in step with the visible page, and a
 * click on the right icon hands mImgUrl to DownLoadService.
 */
package com.pelroria.commonlibrary.activity;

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
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.service.DownLoadService;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.CustomViewPager;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageBrowserActivity extends CommonActivity implements ViewPager.OnPageChangeListener {
    /**
     * These are the Intent extra keys. start() writes the same literal strings "position" and
     * "photos" but never sets PHOTOISNETWORK, so images opened through start() are always treated
     * as network images.
     */
    public static final String POSITIONKEY = "position";
    public static final String PHOTOSTRKEY = "photos";
    public static final String PHOTOISNETWORK = "PHOTOISNETWORK";
    // 图片位置
    private int mPosition;
    // 是否为网络图片
    private boolean isNetWork = true;
    // 可供浏览的图片
    private List<String> mPhotos;
    // 当前显示的图片
    private String mImgUrl = "";
    // 图片浏览器
    private CustomViewPager mSvpPager;
    // 图片浏览器适配器
    private ImageBrowserAdapter mAdapter;
    // 显示图片页数
    private TextView mPageNum;
    LinearLayout layout_image;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_showpicture);
        mPhotos = getIntent().getStringArrayListExtra(PHOTOSTRKEY);
        mPosition = getIntent().getIntExtra(POSITIONKEY, 0);
        isNetWork = getIntent().getBooleanExtra(PHOTOISNETWORK, true);
        // A missing photos extra gives a null list, and an empty list or an out-of-range index
        // makes get throw, so callers must pass a valid list and index.
        mImgUrl = mPhotos.get(mPosition);
    }

    @Override
    protected void initView() {
        // Local-file mode gets the left-only top bar style and network mode gets showAll; the
        // right icon is set to the download image in both cases.
        if (!isNetWork) {
            initTitle(MyTopBarView.TopBarStyle.showLeft, "");
        } else {
            initTitle(MyTopBarView.TopBarStyle.showAll, "");
        }

        mtbView.setRightIcon(R.drawable.icon_down_load_def);
        mtbView.setBackground(R.color.tran);
        mtbView.setLeftBg(R.color.transparent);
        mtbView.setRightBg(R.color.transparent);

        // 图片浏览器
        mSvpPager = (CustomViewPager) findViewById(R.id.pagerview);
        // 临时放置页数
        mPageNum = (TextView) findViewById(R.id.numPage);
        // The counter is 1-based: start index 2 in a list of 5 shows "3/5".
        mPageNum.setText("" + (mPosition + 1) + "/" + mPhotos.size());

    }

    @Override
    protected void setListener() {
        // 图片浏览器监听页面变化
        mSvpPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // 设置图片浏览器适配器
        mAdapter = new ImageBrowserAdapter(this);
        mSvpPager.setAdapter(mAdapter);
        // Passing false jumps straight to the start page with no scroll animation.
        mSvpPager.setCurrentItem(mPosition, false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        mPosition = index;
        // 显示索引+1==页数
        mPageNum.setText("" + (mPosition + 1) + "/" + mPhotos.size());
        mImgUrl = mPhotos.get(index);

    }

    // 图片浏览器适配器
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
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // 根据索引加载页面
            View imageLayout = inflater.inflate(R.layout.item_show_picture, container, false);
            PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.photoview);
            final ProgressBar progress = (ProgressBar) imageLayout.findViewById(R.id.progress);
            String imgUrl = mPhotos.get(position);
            if (!isNetWork) {
                imgUrl = "file://" + imgUrl;
            }
            // The image loads asynchronously, with the two drawables as placeholder and error
            // images. The listener shows the page's spinner when loading starts and hides it on
            // failure, completion or cancel, so the spinner does not stay on after a load ends.
            ImageLoader.getInstance().displayImage(imgUrl, photoView,
                    ImgLoadUtils.getOptions(R.drawable.icon_see_big_pic_def, R.drawable.icon_see_bg_pic_erro), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            progress.setVisibility(View.GONE);
                        }
                    });
            // The page is attached here and detached in destroyItem, and the returned view also
            // serves as the page key.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    // 右边按钮点击事件
    @Override
    public void onRightIconClick(View v) {
        super.onRightIconClick(v);
        // 下载图片
        Intent serviceIntent = new Intent(mContext, DownLoadService.class);
        // This sends the visible image's address or path, a fixed title and the target folder from
        // the ImageFile string resource; the service does the download.
        serviceIntent.putExtra("FILEURL", mImgUrl);
        serviceIntent.putExtra("DOWNTITLE", "图片");
        serviceIntent.putExtra("FILEPATH", getString(R.string.ImageFile));
        mContext.startService(serviceIntent);
    }

    public static void start(Context context, int position, ArrayList<String> photos) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("photos", photos);
        context.startActivity(intent);
    }

    /**
     * Single-image shortcut: it wraps the one path in a list and opens it at index 0.
     */
    public static void start(Context context, String photo) {
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(photo);
        start(context, 0, photos);
    }

}
