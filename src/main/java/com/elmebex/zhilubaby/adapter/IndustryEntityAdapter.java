/*
 * Binds an industry row after the parent fills its fields. A level 1 IndustryEntity shows its icon
 * and arrow, and any other level hides both. Items that are not IndustryEntity keep only the
 * parent binding.
 */
package com.elmebex.zhilubaby.adapter;

import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class IndustryEntityAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
        super.conver(holder, position, viewType, obj);
        if (obj instanceof IndustryEntity) {
            // Both views are made visible first, so a reused row that was hidden for a lower level
            // shows them again.
            holder.setVisibility(R.id.id_indu_img, View.VISIBLE);
            holder.setVisibility(R.id.indu_arrow, View.VISIBLE);
            if (((IndustryEntity) obj).getLevel() == 1) {
                // The drawable is looked up by name, so code 7 looks for "i_7".
                int resId = BaseUtils.getDrawId("i_" + ((IndustryEntity) obj).getCode());
                holder.setImageResource(R.id.id_indu_img,resId);
            } else {
                holder.setVisibility(R.id.id_indu_img, View.GONE);
                holder.setVisibility(R.id.indu_arrow, View.GONE);
            }
        }
    }
}
