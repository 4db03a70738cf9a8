/*
 * Fills item_text_tag rows with plain strings through CommonAdapter, one row per string.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;

import java.util.List;

/**
 * Shows the choices of a list popup, one text row each.
 */
public class Popupwindow_Adapter extends CommonAdapter<String> {

    public Popupwindow_Adapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_text_tag);
    }

    @Override
    public void conver(BaseViewHolder helper, View con, int position, int viewType, String item) {
        // Only the text is set; unlike the adapters that attach an item as tag, nothing is stored
        // on the view.
        helper.setText(R.id.tv_text, item);
    }
}
