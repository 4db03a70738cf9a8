/*
 * Binds share-option rows. The base adapter fills the fields from each JSON object, then the row
 * image is set from the drawable id stored under sharedImg.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;

import java.util.List;

public class SharedAdapter extends AutoIntoValAdapter{

	public SharedAdapter(Context mContext, List<JSONObject> mDatas,
			int itemLayoutId) {
		super(mContext, mDatas, itemLayoutId);
	}

	@Override
	public void conver(BaseViewHolder holder, int position, int viewType,
			Object obj) {
		super.conver(holder, position, viewType, obj);
		// Items that are not JSONObjects keep only what the base binding set.
		if(obj instanceof JSONObject){
			int sharedImg = ((JSONObject)obj).getIntValue("sharedImg");
			
			holder.setImageResource(R.id.id_shared_img, sharedImg);
		}
		
	}

}
