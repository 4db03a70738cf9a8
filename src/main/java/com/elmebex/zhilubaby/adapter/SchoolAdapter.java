package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;
import com.elmebex.zhilubaby.bean.School;

import java.util.List;

/**
 * The schools, one row each; the row's tv_text carries its School as tag, which the picker reads on a click.
 */
public class SchoolAdapter extends CommonAdapter<School> {

    public SchoolAdapter(Context context, List<School> datas) {
        super(context, datas, R.layout.item_text_tag);
    }

    @Override
    public void conver(BaseViewHolder helper, View con, int position, int viewType, School item) {
        TextView tv = helper.getView(R.id.tv_text);
        tv.setText(item.getName());
        tv.setTag(item);
    }
}
