package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;
import com.elmebex.zhilubaby.bean.Position;

import java.util.List;

/**
 * The positions, one row each; the row's tv_text carries its Position as tag, which the picker reads on a click.
 */
public class PositionAdapter extends CommonAdapter<Position> {

    public PositionAdapter(Context context, List<Position> datas) {
        super(context, datas, R.layout.item_text_tag);
    }

    public void update(List<Position> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void conver(BaseViewHolder helper, View con, int position, int viewType, Position item) {
        TextView tv = helper.getView(R.id.tv_text);
        tv.setText(item.getPositionName());
        tv.setTag(item);
    }
}
