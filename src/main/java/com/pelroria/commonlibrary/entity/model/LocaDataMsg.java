/*
 * Describes a local data source: a table name, a parameter template that BaseUtils.replace$ fills
 * from an Intent, and the class records are loaded into, which defaults to fastjson's JSONObject.
 */
package com.pelroria.commonlibrary.entity.model;

import android.content.Intent;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class LocaDataMsg extends BaseObj {

	private String tableName, param;

	private String dataClass;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getParam(Intent intent) {
		return BaseUtils.replace$(param, intent);
	}

	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Class.forName throws when the stored name matches no loadable class.
	 */
	public Class getDataClass() throws Exception {
		return Class.forName(BaseUtils.isNotEmpty(dataClass) ? dataClass : "com.alibaba.fastjson.JSONObject");
	}

	public void setDataClass(String dataClass) {
		this.dataClass = dataClass;
	}


}
