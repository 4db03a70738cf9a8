/*
 * Shows a full-width bottom dialog of actions for one cell of a DragSortGridView, built and shown
 * as soon as the constructor runs. One shared listener holding the cell position handles all four
 * buttons. Delete rebuilds the grid's items without that cell. The gallery and camera buttons
 * start an activity for the host and post the position under "replase" on the EventBus, so a
 * receiver knows which cell the new image replaces. Any button click, cancel included, dismisses
 * the dialog.
 */
package com.pelroria.commonlibrary.view.dropview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.activity.ImageSelectActivity;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectImageDialog {
    private Button btn_cancel;
    private Button btn_take_photo, btn_take_video, but_delete;
    private Dialog dialogPublish;
    private Context mContext;
    private DragSortGridView dragsortgridview;
    private int position;

    public SelectImageDialog(Context context, DragSortGridView gridView, int position) {
        mContext = context;
        this.position = position;
        dragsortgridview = gridView;
        publishActivityDialog(position);
    }

    private void publishActivityDialog(int position) {
        View inflate = View.inflate(mContext, R.layout.dialog_upload_pic, null);

        dialogPublish = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialogPublish.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogPublish.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the full display height to push the window down to the bottom edge, while x
        // 0 and full width keep it spanning the screen.
        wl.y = window.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        SelectPicListener listener = new SelectPicListener(position);
        but_delete = (Button) inflate.findViewById(R.id.but_delete);
        but_delete.setOnClickListener(listener);
        btn_take_photo = (Button) inflate.findViewById(R.id.btn_photo);
        btn_take_photo.setOnClickListener(listener);
        btn_take_video = (Button) inflate.findViewById(R.id.btn_video);
        btn_take_video.setOnClickListener(listener);
        btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(listener);
        // 设置好参数之后再show
        dialogPublish.onWindowAttributesChanged(wl);
        dialogPublish.setCanceledOnTouchOutside(true);
        dialogPublish.show();
    }

    private class SelectPicListener implements View.OnClickListener {
        /**
         * Position captured when the dialog is built; every click acts on that same cell.
         */
        int position;

        public SelectPicListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            List<String> urls = new ArrayList<String>();
            int id = v.getId();
            if (id == R.id.but_delete) {
                List<String> images = dragsortgridview.getItems();
                // remove(int) drops by index, so position must lie inside the current item list.
                images.remove(position);
                for (int i = 0; i < images.size(); i++) {
                    if (!images.get(i).startsWith("http://") && !images.get(i).startsWith("https://")) {
                        urls.add("file://" + images.get(i));
                    } else {
                        urls.add(images.get(i));
                    }

                }
                dragsortgridview.setDragSortGridViewValue(urls);
            } else if (id == R.id.btn_photo) {
                Intent intent = new Intent(mContext, ImageSelectActivity.class);
                intent.putExtra("maxphotonumkey", 1);
                ((Activity) mContext).startActivityForResult(intent, 4);
                EventBus.getInstance().post("replase", position);
            } else if (id == R.id.btn_video) {
                BaseUtils.selectImageFromCamera((Activity) mContext);
                EventBus.getInstance().post("replase", position);
            }
            // Cancel has no branch of its own and is handled by this dismiss alone.
            dialogPublish.dismiss();
        }
    }

}
