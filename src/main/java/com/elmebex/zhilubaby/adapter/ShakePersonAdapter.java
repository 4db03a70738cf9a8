package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;

import java.util.ArrayList;

/**
 * The talents found by shaking. The shake screen hands it no data, so the list stays empty.
 */
public class ShakePersonAdapter extends CommonAdapter<JSONObject> {

    public ShakePersonAdapter(Context context) {
        super(context, new ArrayList<JSONObject>());
    }

    @Override
    public void conver(BaseViewHolder helper, View con, int position, int viewType, JSONObject item) {
    }
}
