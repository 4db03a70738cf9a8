/*
 * Manages a grid of chosen photos in which a special ADDPHOTOICON item acts as the add button.
 * Tapping the add tile opens either the camera model or ImageSelectActivity, passing the number of
 * slots left. Tapping a photo opens ImageBrowserActivity over all the photos, and long-pressing a
 * photo asks whether to delete it. SELPHOTONUM holds the slots left and MAXPHOTONUM the limit
 * named in messages. Deletion raises SELPHOTONUM, and nothing in this class lowers it, so
 * setSelphotoNum supplies the new count.
 */
package com.pelroria.commonlibrary.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.adapter.base.CommonAdapter;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：对图片相关的封装
 */
public class PhotoAdapter extends CommonAdapter<String> {
    public final static String ADDPHOTOICON = "ADDPHOTOICON";
    /**
     * Both counts start at 8. setMaxphotoNum changes only the limit shown in messages, not the
     * slots left.
     */
    private int MAXPHOTONUM = 8;
    private int SELPHOTONUM = MAXPHOTONUM;
    private boolean isStartCamera = true;
    private OnSelPicListener _OnSelPicListener;

    public PhotoAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, final int position, int viewType, final String obj) {
        final ShapeImageView ivShowImg = (ShapeImageView) holder.getView(R.id.iv_show_img);
        if (obj.equals(ADDPHOTOICON)) {
            ivShowImg.setImgUrl("drawable://"+R.drawable.icon_add_photo);
            ivShowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the slots left are zero or below, both pickers are blocked and only a
                    // toast appears.
                    if (SELPHOTONUM <= 0) {
                        showToast("最多只能选择:" + MAXPHOTONUM + "张图片");
                        return;
                    }
                    if (isStartCamera())
                        new SelectPhotoModel(mContext, SELPHOTONUM);
                    else {
                        // The picker is started for a result with request code 4, so mContext must
                        // be an Activity, and the result arrives in that Activity.
                        Intent intent = new Intent(mContext, ImageSelectActivity.class);
                        intent.putExtra("maxphotonumkey", SELPHOTONUM);
                        ((Activity) mContext).startActivityForResult(intent, 4);
                    }
                }
            });
            // Clears any delete listener left on a recycled view, so a long press on the add tile
            // cannot delete it.
            ivShowImg.setOnLongClickListener(null);
        }else{
            // Remote addresses are loaded as given, and anything else is treated as a local file
            // path.
            if (obj.startsWith("http://") || obj.startsWith("https://")) {
                ivShowImg.setImgUrl(obj);
            } else {
                ivShowImg.setImgUrl("file://"+obj);
            }
            ivShowImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayList<String> mPhoto = new ArrayList<>();
                    // Builds the browser's list in display order, skipping the add tile. For
                    // example, [ADDPHOTOICON, a.jpg, b.jpg] gives two entries.
                    for (String data : mDatas) {
                        if ("ADDPHOTOICON".equals(data)) {
                            continue;
                        } else if (data.startsWith("http://") || data.startsWith("https://")) {
                            mPhoto.add(data);
                        } else {
                            mPhoto.add("file://"+data);
                        }
                    }
                    mPhoto.remove("ADDPHOTOICON");

                    Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                    // The tapped position is shifted down by one when the add tile is in the list,
                    // so tapping b.jpg at position 2 opens entry 1. This lines up only while the
                    // add tile sits before the photos.
                    int pos = mDatas.contains("ADDPHOTOICON") ? position-1 : position;
                    intent.putExtra("position", pos);
                    intent.putStringArrayListExtra("photos", mPhoto);
                    mContext.startActivity(intent);
                }
            });
            ivShowImg.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A listener that returns false cancels the delete prompt and leaves the long
                    // press unconsumed.
                    if (_OnSelPicListener != null)
                        if (!_OnSelPicListener.onLongClick()) {
                            return false;
                        }
                    DialogUtils.showMsgDialog(mContext, "提示", "确定删除这张图片", "确定", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String okOrNo) {
                            // Removal is by value, so when two paths are equal only the first one
                            // goes.
                            mDatas.remove(obj);
                            PhotoAdapter.this.notifyDataSetChanged();
                            dialog.dismiss();
                            // Freeing a slot makes room again, so the add tile is put back at
                            // index 0 when it is absent.
                            SELPHOTONUM++;
                            if (SELPHOTONUM <= 0) {
                                PhotoAdapter.this.remove(ADDPHOTOICON);
                            } else if (SELPHOTONUM > 0 && !mDatas.contains(ADDPHOTOICON)) {
                                PhotoAdapter.this.update(0, ADDPHOTOICON);
                            }
                        }
                    });
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    public void setOnSelPicListener(OnSelPicListener _OnSelPicListener) {
        this._OnSelPicListener = _OnSelPicListener;
    }

    public void setSelphotoNum(int selphotowNum) {
        SELPHOTONUM = selphotowNum;
    }

    public void setMaxphotoNum(int maxphotoNum) {
        MAXPHOTONUM = maxphotoNum;
    }
    public int getMaxphotoNum() {
        return MAXPHOTONUM;
    }
    public int getSelphotoNum() {
        return SELPHOTONUM;
    }
    public boolean isStartCamera() {
        return isStartCamera;
    }

    public void setStartCamera(boolean isStartCamera) {
        this.isStartCamera = isStartCamera;
    }

    /**
     * Lets the owner decide whether a long press on a photo may offer deletion.
     */
    public static interface OnSelPicListener {
        boolean onLongClick();
    }

}
