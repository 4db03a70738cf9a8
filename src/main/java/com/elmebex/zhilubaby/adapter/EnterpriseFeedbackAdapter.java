/*
 * Adds nothing of its own: conver only delegates to AutoIntoValAdapter. The class offers a
 * no-argument constructor and one taking a context, a list and a layout id.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;

import java.util.List;

public class EnterpriseFeedbackAdapter extends AutoIntoValAdapter {

    public EnterpriseFeedbackAdapter(){

    }

    public EnterpriseFeedbackAdapter(Context context,List datas, int layoutId){
        super(context, datas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        super.conver(holder, position, viewType, obj);
    }
}
