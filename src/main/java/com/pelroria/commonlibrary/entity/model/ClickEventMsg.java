/*
 * Describes a click target: an activity class given by name, an optional request code and a
 * parameter template. getActCls resolves the name on each call and returns null for an empty name
 * or a load failure, logging instead of throwing. The initParams variants run the template through
 * BaseUtils.replace$, and start opens the activity through ActivityUtils with params as stored.
 */
package com.pelroria.commonlibrary.entity.model;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.ormlibrary.util.LogUtils;

import java.util.Set;

public class ClickEventMsg {

	private String actCls;
	private Integer requestCode;
	private JSONObject params;
	
	public Class getActCls() {
		Class c = null;
		try {
			if(BaseUtils.isNotEmpty(actCls)){
				c = Class.forName(actCls);
			}
		} catch (Exception e) {
			LogUtils.e("ClickEventMsg", e.getMessage());
		}
		return c;
	}
	public void setActCls(String actCls) {
		this.actCls = actCls;
	}
	public Integer getRequestCode() {
		return requestCode;
	}
	public void setRequestCode(Integer requestCode) {
		this.requestCode = requestCode;
	}
	public JSONObject getParams() {
		return params;
	}
	public void setParams(JSONObject params) {
		this.params = params;
	}
	public JSONObject initParams(Intent intent) {
		return BaseUtils.replace$(params, intent);
	}
	public JSONObject initParams(JSONObject data) {
		return BaseUtils.replace$(params, data);
	}
	public JSONObject initParams(Intent intent, JSONObject data) {
		// params' top-level entries are copied into a new object, and both replace$ calls get that
		// copy with their return values ignored. The values themselves are shared, not
		// deep-copied.
		JSONObject tempData = new JSONObject();
		if(this.params != null){
			Set<String> set = this.params.keySet();
			for (String key : set) {
				tempData.put(key, this.params.get(key));
			}
		}
		BaseUtils.replace$(tempData, intent);
		BaseUtils.replace$(tempData, data);
		return tempData;
	}
	public void start(Context context) {
		ActivityUtils utils = ActivityUtils.init(context, getActCls()).putIntent(this.params);
		if(getRequestCode() != null){
			utils.start(requestCode.intValue());
		}else{
			utils.start();
		}
	}
}
