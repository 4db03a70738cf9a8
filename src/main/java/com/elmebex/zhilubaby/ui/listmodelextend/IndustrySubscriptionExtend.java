/*
 * Loads the current user's subscribed industries after the base data setup. It POSTs the user id,
 * passes a List result to the IndustrySubscriptionAdapter, and refreshes the list. A failed
 * request shows a toast.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.adapter.IndustrySubscriptionAdapter;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;

import java.util.List;

public class IndustrySubscriptionExtend extends AbstractListModelExtend {

	@Override
	protected void initData() {
		super.initData();
		// Runs after the base initData so mAdapter is in place before the reply arrives.
		checkSub();
	}

	private void checkSub(){
		JSONObject param = new JSONObject();
		param.put("userId",TbUserInfo.getUserId());
		// The request passes IndustryEntity.class as the expected type, and the success branch
		// casts a List result to List<IndustryEntity>.
		HttpUtils.getInstance("http://203.0.113.10/app.webapp/subIndustry/search",IndustryEntity.class)
				.postJSON(param.toJSONString())
				.setOnHttpListener(new OnHttpListener() {
					@Override
					public void onSuccess(String funName, String msg, Object data) {
						// A result that is not a List is ignored and the adapter keeps its
						// previous industries.
						if (data instanceof List){
							// mAdapter must be an IndustrySubscriptionAdapter, or the cast below
							// throws ClassCastException.
							List<IndustryEntity> industrys = (List<IndustryEntity>) data;
							((IndustrySubscriptionAdapter)mAdapter).setIndustrys(industrys);
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(String funName, int code, String msg) {
						// The server message is appended to the fixed text, giving "查询失败" followed
						// by msg.
						showToast("查询失败"+ msg);
					}
				});
	}

}
