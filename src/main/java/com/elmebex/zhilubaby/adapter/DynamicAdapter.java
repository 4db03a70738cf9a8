/*
 * Picks one of four row layouts for a list of TbDynamicUser items from each item's message type.
 * getItemViewType maps the type code to a view type, and setLayoutIdByViewType maps that view type
 * to a layout id. handlerText binds the expandable text, using a collapse-state array shared by
 * all rows.
 */
package com.elmebex.zhilubaby.adapter;

import android.util.SparseBooleanArray;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.ui.view.ExpandableTextView;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;

public class DynamicAdapter extends AutoIntoValAdapter {
    private static final int MSG_TYPE_TEXT = 0;
    private static final int MSG_TYPE_IMAGE = 1;
    private static final int MSG_TYPE_IMAGE_TEXT = 2;
    private static final int MSG_TYPE_VIDEO= 3;
    /**
     * Holds the collapsed or expanded state of each row's text, keyed by position. It is handed to
     * ExpandableTextView so the state survives view reuse.
     */
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();

    @Override
    public int getItemViewType(final int position) {
        TbDynamicUser tbDynamicUser = (TbDynamicUser) mDatas.get(position);
        TbDynamicMessage tbDynamicMessage = tbDynamicUser.getDynamicMessage();
        String msgType = tbDynamicMessage.getMsgType();
        // "104701" maps to text (0), "104702" to image (1) and "104703" to image-text (2). Any
        // other code, unknown ones included, maps to video (3). The message and its msgType must
        // be non-null.
        return msgType.equals("104701") ? MSG_TYPE_TEXT : (msgType.equals("104702") ? MSG_TYPE_IMAGE : (msgType.equals("104703") ? MSG_TYPE_IMAGE_TEXT : MSG_TYPE_VIDEO));
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at 4 because getItemViewType returns values 0 to 3, and the list needs every
        // view type to be below this count.
        return 4;
    }

    @Override
    protected void setLayoutIdByViewType(int viewType, Object item){
        // The parent runs first, then mLayoutId is overwritten for known types. The default case
        // keeps whatever the parent chose.
        super.setLayoutIdByViewType(viewType,item);
        switch (viewType){
            case MSG_TYPE_TEXT:
                mLayoutId = R.layout.item_adapter_personal_active_text;
                break;
            case MSG_TYPE_IMAGE:
                mLayoutId = R.layout.item_adapter_personal_active_image;
                break;
            case MSG_TYPE_IMAGE_TEXT:
                mLayoutId = R.layout.item_adapter_personal_active_image_text;
                break;
            case MSG_TYPE_VIDEO:
                mLayoutId = R.layout.item_adapter_personal_active_video;
                break;
            default:
                break;
        }
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {

    }

    private void handlerText(BaseViewHolder holder, int position, int viewType, TbDynamicMessage tbDynamicMessage){
        final ExpandableTextView expandableTextView = (ExpandableTextView) holder.getView(R.id.expand_text_view);
        // Passes the shared state array and the position so the view restores this row's collapse
        // state while setting the main body text.
        expandableTextView.setConvertText(mConvertTextCollapsedStatus, position, tbDynamicMessage.getMainBody());
    }

    private void handlerImageText(BaseViewHolder holder, int position, int viewType, TbDynamicMessage tbDynamicMessage){

    }

    private void handlerVideo(BaseViewHolder holder, int position, int viewType, TbDynamicMessage tbDynamicMessage){

    }
}
