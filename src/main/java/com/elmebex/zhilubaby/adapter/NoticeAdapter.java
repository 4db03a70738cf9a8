/*
 * Binds each row only through the base adapter's conver. The constructor fills _Datas with two
 * fixed labels, copy then delete.
 */
package com.elmebex.zhilubaby.adapter;

import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends AutoIntoValAdapter {

    private List<String> _Datas = new ArrayList<String>();

    public NoticeAdapter() {
        _Datas.add("复制");
        _Datas.add("删除");

    }
    @Override
    public void conver(BaseViewHolder holder, int pos, int viewType, Object obj) {
        super.conver(holder, pos, viewType, obj);
    }
}
