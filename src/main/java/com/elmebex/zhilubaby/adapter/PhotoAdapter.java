/*
 * Shows selected photo paths in a grid, together with a sentinel entry drawn as an "add" tile.
 * SELPHOTONUM holds how many more photos may be picked. Tapping the add tile opens the picker with
 * that count, and tapping a photo opens the image browser with the list minus the sentinel. A
 * confirmed long-press removes the photo, raises the remaining count and restores the add tile if
 * it is missing. An optional OnSelPicListener can supply the remaining count on insert and can
 * take over item taps and deletes.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;
import com.elmebex.zhilubaby.ui.activity.ImageBrowserActivity;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.OnSelPicListener;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.MyDialog;
import com.elmebex.zhilubaby.widget.MyImageView;
import com.elmebex.zhilubaby.widget.SelectPhotoModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends CommonAdapter<String> {
    /**
     * Any data entry equal to this string is drawn as the add tile instead of a photo.
     */
    public static final String ADDPHOTOICON = "ADDPHOTOICON";
    //最大能选择的图片
    private int MAXPHOTONUM = 9;
    //还能选择的图片数量
    private int SELPHOTONUM = MAXPHOTONUM;
    //事件监听接口
    private OnSelPicListener onSelPicListener = null;

    public PhotoAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, View v, final int position, int viewType, final String obj) {
        final MyImageView ivShowImg = (MyImageView) holder.getView(R.id.iv_show_img);
        // equals is called on the entry, so the data list must not contain null.
        if (obj.equals(ADDPHOTOICON)) {
            ivShowImg.setImgUrl("drawable://" + R.drawable.add_team);
            ivShowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelPicListener != null) {
                        // With a listener, its return value replaces the remaining count; without
                        // one, the stored count is used.
                        SELPHOTONUM = onSelPicListener.onInsertClick(position, obj, mDatas);
                    }

                    // For example, with a maximum of 9 and the listener returning 0, the user gets
                    // the "at most 9 photos" toast instead of the picker.
                    if (SELPHOTONUM <= 0) {

                        showToast("最多只能选择:" + MAXPHOTONUM + "张图片");
                    } else {
                        // The picker is constructed with the remaining count, so it limits that
                        // pick to what is still allowed.
                        new SelectPhotoModel(mContext, SELPHOTONUM);
                    }
                }
            });
            // The long-press handler is cleared because this holder may have been bound to a photo
            // tile earlier.
            ivShowImg.setOnLongClickListener(null);
        } else {
            if (obj.startsWith("http://") || obj.startsWith("https://")) {
                ivShowImg.setImgUrl(obj);
            } else {
                ivShowImg.setImgUrl("file://" + obj);
            }

            ivShowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelPicListener != null) {
                        // A true return from the listener consumes the tap and skips the default
                        // browser.
                        boolean isRun = onSelPicListener.onItemClick(position, obj, mDatas);
                        if (isRun) return;
                    }
                    // The list is copied so that removing the sentinel does not change the
                    // adapter's data.
                    ArrayList<String> mPhoto = new ArrayList<>();
                    for (String data : mDatas) {
                        mPhoto.add(data);
                    }
                    mPhoto.remove(ADDPHOTOICON);
                    Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                    // One is subtracted, so position 3 becomes index 2 in mPhoto, which matches
                    // when the add tile sits before the photos.
                    intent.putExtra("position", position - 1);
                    intent.putExtra("PHOTOISNETWORK", false);
                    intent.putStringArrayListExtra("photos", mPhoto);
                    mContext.startActivity(intent);
                }
            });

            ivShowImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtils.showMsgDialog(mContext, "提示", "确定删除这张图片", "确定", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, final Dialog dialog, String btnText) {
                            if (onSelPicListener != null) {
                                // A true return leaves the deletion, and dismissing the dialog, to
                                // the listener.
                                boolean isRun = onSelPicListener.onItemDelete(position, obj, mDatas);
                                if (isRun) return;
                            }
                            // Removal is by value, so the first entry equal to this path is the
                            // one removed.
                            mDatas.remove(obj);
                            notifyDataSetChanged();
                            dialog.dismiss();

                            // Each deleted photo frees one slot for selection.
                            SELPHOTONUM += 1;

                            // For example, a full grid with no add tile has a count of 0; one
                            // deletion raises it to 1 and puts the sentinel back through update at
                            // index 0.
                            if (SELPHOTONUM <= 0) {
                                remove(ADDPHOTOICON);
                            } else if (SELPHOTONUM > 0 && !mDatas.contains(ADDPHOTOICON)) {
                                update(0, ADDPHOTOICON);
                            }
                        }
                    });
                    return true;
                }
            });
        }
    }

    public void setOnSelPicListener(OnSelPicListener onSelPicListener) {
        this.onSelPicListener = onSelPicListener;
    }

    /**
     * Lets the host sync the remaining count, for example after photos are added outside this
     * adapter.
     */
    public void setSelphotoNum(int selphotoNum) {
        this.SELPHOTONUM = selphotoNum;
    }

    /**
     * The remaining count is not recomputed here; in this class the maximum appears only in the
     * limit toast.
     */
    public void setMaxphotoNum(int maxphotonum) {
        this.MAXPHOTONUM = maxphotonum;
    }

    public int getMaxphotoNum() {
        return MAXPHOTONUM;
    }

    public int getSelphotoNum() {
        return SELPHOTONUM;
    }
}
