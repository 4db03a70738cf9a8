/*
 * Holds picked image file names in a grid, plus the "ADDPHOTOICON" sentinel entry while more
 * images may be added, which PhotoAdapter renders as the add tile. Picks arrive through
 * ForResultUtil callbacks, which add names through the adapter and recompute SELPHOTONUM, the
 * number of slots still free out of MAXPHOTONUM. The list is saved to SharePreUtil under a key
 * unique to the host screen's class in onPause and onActivityResult, and restored in onStart, so
 * the host forwards those lifecycle and result calls. Names are read back through getFileNames or
 * getValue and sent with UploadFileUtil.
 */
package com.pelroria.commonlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.adapter.PhotoAdapter;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

import java.util.ArrayList;
import java.util.List;

public class SelImgGridView extends GridView implements BaseViewControl, ForResultUtil.OnResultListener, PhotoAdapter.OnSelPicListener {
    private Context mContext;
    private PhotoAdapter mAdapter;
    private List<String> mDatas;
    /**
     * The constructor prefixes this with the host context's class name, so each screen keeps its
     * own saved list; for a context of class a.B the key becomes "a.Bphotodatas".
     */
    private String PHOTODATAS = "photodatas";
    private SharePreUtil mSdUtil;
    private ForResultUtil mResultUtil;

    private int MAXPHOTONUM = 8;// 最大可选择的图片数量
    /**
     * Free slots left, derived as MAXPHOTONUM minus the selected count, which most methods take as
     * the list size minus one for the sentinel.
     */
    private int SELPHOTONUM = MAXPHOTONUM;// 设置允许上传的图片数量

    private int mItemLayoutId = R.layout.item_shape_img;
    private UploadFileUtil mUploadFileUtil;
    private OnSelImgGridViewListener onSelImgGridViewListener;
    private boolean isStartZoom = false;
    private boolean isLongClick = true;//是否支持长按删除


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
        // The cast requires an Activity context; any other Context type throws ClassCastException
        // here.
        mResultUtil = ForResultUtil.newInstance((Activity) context);
        mUploadFileUtil = UploadFileUtil.init(mContext, "market-img", FileType.DYNAMICIMGTYPE);
        // initAttr runs before initData because the adapter is built with mItemLayoutId, which the
        // XML item_layout attribute may override.
        initAttr(attrs);
        initData();
    }

    private void initAttr(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SelImgGridView);
            mItemLayoutId = ta.getResourceId(R.styleable.SelImgGridView_item_layout, R.layout.item_shape_img);
            MAXPHOTONUM = ta.getInt(R.styleable.SelImgGridView_max_sel_pic, 8);
            ta.recycle();
        }
    }

    private void initData() {
        mDatas = new ArrayList<String>();
        // The sentinel is added first so an empty grid still shows the add tile.
        mDatas.add("ADDPHOTOICON");
        mAdapter = new PhotoAdapter(getContext(), mDatas, mItemLayoutId);
        setAdapter(mAdapter);
        mResultUtil.setOnResultListener(this);
        mAdapter.setOnSelPicListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to ForResultUtil, passing whether cropping is enabled; the count below
        // comes from getFileNames, which leaves out the sentinel.
        mResultUtil.onActivityResult(requestCode, resultCode, data, isStartZoom);
        SELPHOTONUM = MAXPHOTONUM - getFileNames().size();
        mAdapter.setSelphotoNum(SELPHOTONUM);
        // With max 8 and 8 names selected the count is 0, so the add tile is removed; if the count
        // later rises again, a missing sentinel is added back.
        if (SELPHOTONUM <= 0) {
            mAdapter.remove("ADDPHOTOICON");
        } else if (SELPHOTONUM > 0 && !mDatas.contains("ADDPHOTOICON")) {
            mAdapter.add("ADDPHOTOICON");
        }
        // Saving here as well as in onPause lets onStart restore the latest list.
        SharePreUtil.getInstance().put(PHOTODATAS, JSON.toJSONString(mDatas));
    }

    @Override
    public void onForResultListener(String fileName) {
        mAdapter.add(fileName);
        if (onSelImgGridViewListener != null) {
            onSelImgGridViewListener.onImageChange(fileName);
        }
        // Counts the sentinel as one entry: with max 8 and mDatas holding 3 names plus the
        // sentinel, size 4 gives 8 - 3 = 5 free slots.
        SELPHOTONUM = MAXPHOTONUM - (mDatas.size() - 1);
        mAdapter.setSelphotoNum(SELPHOTONUM);
    }

    @Override
    public void onForResultListener(List<String> fileNames) {

        mAdapter.add(fileNames);
        if (onSelImgGridViewListener != null) {
            onSelImgGridViewListener.onImageChange(fileNames);
        }
        SELPHOTONUM = MAXPHOTONUM - (mDatas.size() - 1);
        mAdapter.setSelphotoNum(SELPHOTONUM);
    }


    /**
     * Builds a crop request for a square 120x120 image returned as a bitmap in the result data,
     * started with request code 6.
     */
    public void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // 直接返回裁剪后的 Bitmap
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 6);
    }

    public void onPause() {
        mSdUtil.put(PHOTODATAS, JSON.toJSONString(mDatas));
    }

    public void onStart() {
        try {
            mSdUtil = SharePreUtil.getInstance();
            // An empty saved string leaves the current list untouched; only the free-slot count is
            // recomputed.
            String photodata = (String) mSdUtil.get(PHOTODATAS, "");
            if (!TextUtils.isEmpty(photodata)) {
                List<String> sdDatas = JSON.parseArray(photodata, String.class);
                SELPHOTONUM = MAXPHOTONUM - (sdDatas.size() - 1);
                // The parsed names are copied into mDatas rather than assigning the parsed list,
                // which keeps the same list object that was given to the adapter.
                mDatas.clear();
                for (String str : sdDatas) {
                    mDatas.add(str);
                }
                mAdapter.notifyDataSetChanged();
            }
            SELPHOTONUM = MAXPHOTONUM - (mDatas.size() - 1);
            mAdapter.setSelphotoNum(SELPHOTONUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaxphotoNum(int maxphotoNum) {
        this.MAXPHOTONUM = maxphotoNum;
        SELPHOTONUM = MAXPHOTONUM - (mDatas.size() - 1);
        mAdapter.setSelphotoNum(SELPHOTONUM);
        mAdapter.setMaxphotoNum(MAXPHOTONUM);
    }

    public void addData(List<String> files) {
        // Inserting at index 0 keeps the sentinel, when present, at the end of the list.
        mDatas.addAll(0, files);
        mAdapter.notifyDataSetChanged();
    }

    public void removeDataAndUpdate(List<String> files) {
        mDatas.clear();
        if (!mDatas.contains("ADDPHOTOICON")) {
            mDatas.add("ADDPHOTOICON");
        }
        // The result is the given names followed by one sentinel entry.
        mDatas.addAll(0, files);
        mAdapter.notifyDataSetChanged();
    }


    public void clearCache() {
        mSdUtil.remove(PHOTODATAS);
    }

    public List<String> getFileNames() {
        List<String> data = new ArrayList<String>();
        data.addAll(mDatas);
        // Works on a copy, so the sentinel is removed without touching the grid's list; the
        // returned list is never null.
        data.remove("ADDPHOTOICON");
        return data;
    }

    public boolean isSelectImg() {
        // True when the list holds more than one entry, with the sentinel counting as one.
        return mDatas != null && mDatas.size() > 1;
    }

    /***
     * 上传文件
     */
    public void upload(UploadFileUtil.OnUploadFileEvent onUploadEvent) {
        upload(null, onUploadEvent);
    }

    /***
     * 上传文件
     *
     * @param dialog 圆圈进度加载对话框,可传空
     */
    public void upload(LoadDialog dialog, UploadFileUtil.OnUploadFileEvent onUploadEvent) {
        // getFileNames builds a new list on each call; when it is empty, a toast asks the user to
        // pick images and nothing is uploaded.
        if (getFileNames() != null && !getFileNames().isEmpty()) {
            mUploadFileUtil.uploadPicture(getFileNames()).setOnUploadFileEvent(onUploadEvent);
        } else {
            BaseUtils.showToast("请选择图片!");
        }
    }

    public interface OnSelImgGridViewListener {
        void onImageChange(String fileName);

        void onImageChange(List<String> fileNames);
    }

    public void setOnSelImgGridViewListener(OnSelImgGridViewListener onSelImgGridViewListener) {
        this.onSelImgGridViewListener = onSelImgGridViewListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a
        // MeasureSpec; measuring AT_MOST with it lets the grid take the full height of all its
        // rows inside a scrolling parent.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setStartZoom(boolean startZoom) {
        isStartZoom = startZoom;
    }

    /***
     * 设置是否可以通过相机拍照进行选图
     *
     * @param isStartCamera
     */
    public void setStartCamera(boolean isStartCamera) {
        mAdapter.setStartCamera(isStartCamera);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setValue(String value) {
        try {
            // Expects a JSON array of strings; a parse failure is printed and no names are added.
            List<String> _data = JSON.parseArray(value, String.class);
            mAdapter.add(_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getValue() {
        List<String> fileNames = getFileNames();
        // Returns a JSON array of the names, or null when none are selected.
        return BaseUtils.isListNotEmpty(fileNames) ? JSON.toJSONString(getFileNames()) : null;
    }

    @Override
    public void focus() {
    }

    @Override
    public void forbidden() {
        // Removing the add tile and turning off long-press delete leaves the grid read-only;
        // onLongClick reports the flag.
        mAdapter.remove("ADDPHOTOICON");
        isLongClick = false;
    }

    @Override
    public void setHintText(String value) {
    }

    @Override
    public void setLabelValue(String value) {
    }

    @Override
    public void hideLabel(int visibility) {
    }

    @Override
    public void noInput() {
    }

    @Override
    public boolean onLongClick() {
        return isLongClick;
    }
}
