/*
 * Shows a titled list dialog of photo sources as soon as it is constructed, then handles row taps.
 * Choosing local images starts ImageSelectActivity for a result with request code 4 and the
 * selection limit. Choosing to take a photo hands off to BaseUtils, and a location row calls an
 * overridable hook. Every tap, matched or not, is also posted on the EventBus under KEY with the
 * row text. The context must be an Activity, since the tap handlers cast it to one.
 */
package com.pelroria.commonlibrary.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPhotoModel implements ListViewEvent {
    /**
     * Row labels and icons are kept parallel by index; setData fills both before the dialog is
     * built.
     */
    List<String> dataStr = new ArrayList<String>();
    List<Integer> dataDraw = new ArrayList<Integer>();
    private ListViewUtils mLUtil;
    protected Context mContext;
    public int mMaxSelPhoto = 0;
    public static final String KEY = "SelectPhotoModel"; //选中条目后发送的EventBus事件标识
    public static final String CREM_IMG_FILE = "crem_imag_file";

    public SelectPhotoModel(Context context) {
        this(context, 1);
    }

    public SelectPhotoModel(Context context, int maxSelPhoto) {
        this(context, "选择图片", maxSelPhoto);
    }

    public SelectPhotoModel(Context context, String title, int maxSelPhoto) {
        // Rows must exist before ListViewUtils receives the lists and shows the dialog.
        setData();
        mLUtil = ListViewUtils.newInstance(dataStr, dataDraw, title, context);
        mLUtil.show();
        mLUtil.setOnListViewClick(this);
        this.mContext = context;
        this.mMaxSelPhoto = maxSelPhoto;
    }

    public SelectPhotoModel addData(Map<String, Object> map) {
        mLUtil.addData(map);
        return this;
    }

    public void setData() {
        dataStr.add("拍摄照片");
        dataStr.add("本地图片");
        dataDraw.add(R.drawable.ic_note_take_pic_normal);
        dataDraw.add(R.drawable.ic_note_select_pic_normal);
    }

    @Override
    public void onItemClickEvent(int position, String data, ListView lv) {
        if (data.equals("本地图片")) {
            Intent intent = new Intent(mContext, ImageSelectActivity.class);
            intent.putExtra("maxphotonumkey", mMaxSelPhoto);
            ((Activity) mContext).startActivityForResult(intent, 4);
        } else if (data.equals("拍摄照片")) {
            selectImageFromCamera();
        } else if (data.equals("我的位置")) {
            selectLocationFromMap();
        }
        // This post runs after any handling, so subscribers also see rows added through addData.
        EventBus.getInstance().post(data, KEY);
    }

    /**
     * Empty here; subclasses can override it to handle the location row.
     */
    protected void selectLocationFromMap() {

    }

    public void selectImageFromCamera() {
        BaseUtils.selectImageFromCamera((Activity) mContext);
    }

    @Override
    public void onItemLongClickEvent(int position, String data) {

    }
}
