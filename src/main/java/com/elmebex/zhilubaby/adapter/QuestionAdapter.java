/*
 * Lists question strings in item_text_tag rows through CommonAdapter.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;

import java.util.List;

/**
 * Shows the help questions, one text row each.
 */
public class QuestionAdapter extends CommonAdapter<String> {

    public QuestionAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_text_tag);
    }

    @Override
    public void conver(BaseViewHolder helper, View con, int position, int viewType, String item) {
        // The string is the row's only content and no tag is stored, so a click handler gets the
        // item from the adapter by position.
        helper.setText(R.id.tv_text, item);
    }
}
