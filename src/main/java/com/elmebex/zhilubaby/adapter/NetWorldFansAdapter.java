/*
 * Shows JSONObject rows by handing construction and binding to AutoIntoValAdapter, adding no
 * behaviour of its own.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.adapter.base.AutoIntoValAdapter;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 人脉 adapter
 * 
 */
public class NetWorldFansAdapter extends AutoIntoValAdapter {

	public NetWorldFansAdapter(Context mContext, List<JSONObject> datas, int layoutId) {
		super(mContext, datas, layoutId);
	}



	@Override
	public void conver(BaseViewHolder holder, View con, int position, int viewType, JSONObject jsonData) {
		super.conver(holder, con, position, viewType, jsonData);
       
	}
}
