/*
 * Binds stored work-experience entries to list rows. Each item is a JSONStoreMsg whose JSON
 * content is parsed and handed to the base adapter, which fills the row fields. Tapping a row
 * opens the edit screen with the parsed record. Tapping delete asks for confirmation, then removes
 * the row, deletes the experience keyed by its createTime, and deletes the stored message keyed by
 * its objectGUID.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResumeWork;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.ormlibrary.util.DataBaseUtil;

public class ResumeWorkAdapter extends AutoIntoValAdapter {

	@SuppressWarnings("deprecation")
	@Override
	public void conver(BaseViewHolder holder, final int position, int viewType, Object obj) {
		final JSONStoreMsg _JSONStore = ((JSONStoreMsg) obj);
		// The base binding gets the parsed content rather than the wrapper, so row fields are
		// filled from the record's own keys.
		final JSONObject _obj = (JSONObject) JSON.parse(_JSONStore.getJsonContent());
		super.conver(holder, position, viewType, _obj);
		holder.setClick(R.id.converView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(_obj.toJSONString());
				// Serializing back to a string and parsing again turns the generic JSONObject into
				// a TbResumeWork that can go into the intent.
				TbResumeWork tbResumeWork = JSON.parseObject(_obj.toJSONString(), TbResumeWork.class);
				// The edit screen is built from the raw model resource. It also receives isEdit
				// and the objectGUID that identifies the stored row to update.
				ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("isEdit", true)
				.putIntent("objectGUID", _JSONStore.getObjectGUID())
				.putIntent("tbResumeWork", tbResumeWork)
				.putIntent("FILENAMEMODE", R.raw.edit_work_experience_model)
				.start();
			}
		});
		
		holder.setClick(R.id.delete, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtils.showMsgDialog(mContext, "提示", "是否删除该条经历？", "取消", new DialogClickEvent() {
					
					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
						dialog.dismiss();
					}
				}, "确定", new DialogClickEvent() {
					
					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
						// The dialog closes first; then the row leaves the list before the two
						// stored copies are deleted.
						dialog.dismiss();
						remove(position);
						DataUtils.deleteWorkExperience(mContext, _obj.getLong("createTime"));
						DataBaseUtil.delete("JSONStoreMsg", " objectGUID = ?", _JSONStore.getObjectGUID());
					}
				});
				
			}
		});
	}

}
