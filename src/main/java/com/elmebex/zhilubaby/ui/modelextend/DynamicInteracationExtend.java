/*
 * Shows the current user's interaction records in one list. Setup wires the top bar, injects views
 * and clicks, then posts the user id to a search endpoint while a loading dialog shows. On success
 * the reply becomes dynamic-user records, and their nested interactions are flattened into one
 * list bound to a new adapter. On error the dialog closes and the message is toasted. The top-bar
 * handlers take no action.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.DynamicInteracationAdapter;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class DynamicInteracationExtend extends AbstractModelExtend implements OnTopBarListener{

	private DynamicInteracationAdapter dynamicInteracationAdapter;
	@GetView(R.id.list)
	ListView list;
	private MyTopBarView mTopBarView;
	/** 数据 */
	private List<TbDynamicUser> tbDynamicUsers;
	/**
	 * 数据展示的集合
	 */
	private List<TbInteraction> tbInteractions;
	private LoadDialog loadingDialog;
	@Override
	public void initActivity(ModelActivity activity) {
		super.initActivity(activity);
		mTopBarView = activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		// Injection has to run before requestData, since createList later sets the adapter on the
		// injected list field.
		Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
		
		requestData();
	}
	
	@Override
	public boolean onLeftIconClick(View v) {
		
		// Returns true and does nothing else, so a left-icon click has no effect here.
		return true;
	}
	
	@Override
	public void onRightIconClick(View v) {
		
	}
	
	@Override
	public void onCenterLayoutClick(View v) {
		
	}

	private void requestData() {
		// Kept in a field so that either callback can dismiss it, whichever way the request ends.
		loadingDialog = DialogUtils.showLoadingDialog(mContext, "加载中");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userInfoId", TbUserInfo.getUserId());
		HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/searchOwnDynamic")
		.postJSON(jsonObject.toJSONString())
		.setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
				loadingDialog.dismiss();
				// The raw reply text, not the data argument, is parsed as a JSON array. A null or
				// empty result skips createList, so the list gets no adapter.
				tbDynamicUsers = JSON.parseArray(msg, TbDynamicUser.class);
				if(tbDynamicUsers != null && !tbDynamicUsers.isEmpty()) {
					createList();
				}
			}

			@Override
			public void onError(String funName, int code, String msg) {
				loadingDialog.dismiss();
				BaseUtils.showToast(msg);
			}
		});
	}

	private void createList() {
		// A fresh list on each call, so rows never carry over from an earlier build.
		tbInteractions = new ArrayList<TbInteraction>();
		/**
		 * 循环添加到集合中
		 */
		for (TbDynamicUser tbDynamicUser : tbDynamicUsers) {
			// Users without a message, or with a null or empty interaction list, add nothing. For
			// example, users holding 2 and 3 interactions yield 5 rows in source order.
			if(tbDynamicUser.getDynamicMessage() !=null){
				List<TbInteraction> interactions = tbDynamicUser.getDynamicMessage().getInteractions();
				if(interactions != null && !interactions.isEmpty()) {
					for (TbInteraction tbInteraction : interactions) {
						tbInteractions.add(tbInteraction);
					}
				}
			}
		}
		// The adapter is built only after the loop, so it receives every flattened row together
		// with the row layout.
		dynamicInteracationAdapter = new DynamicInteracationAdapter(mContext, tbInteractions, R.layout.item_adapter_dynamic_interaction);
		list.setAdapter(dynamicInteracationAdapter);
	}

	
}
