/*
 * Loads a JSON resource of base data into a static list once and looks up a group's items by code.
 * findDataBaseByCode triggers the load on first use; after a successful load the list stays cached
 * for the process and parsing is skipped. If the load yields nothing, the user sees a toast and
 * the context is finished as an Activity.
 */
package com.elmebex.zhilubaby.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.common.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseTool {

	private static final String TAG = "DataBaseTool";

	/**
	 * Null until a load succeeds in producing a list; while it stays null, each lookup tries the
	 * load again.
	 */
	private static List<DataBase> dataBases = null;

	/**
	 * 读取raw资源中的基础数据
	 */
	private static void initDataBase(Context context) {

		InputStream in = context.getResources().openRawResource(R.raw.database);
		String str = StreamUtil.readStreamAsStr(in);
		JsonParser jsonParser = new JsonParser();
		JsonElement rootElement = jsonParser.parse(str);
		// Expects a root object holding a responseBody array; a root that is not a JSON object
		// throws from getAsJsonObject, outside the try below.
		JsonArray dataJsonArray = rootElement.getAsJsonObject()
				.getAsJsonArray("responseBody");
		// 构建GSON对象
		Gson gson = new Gson();
		// 将json对象转化成JavaBean易于管理
		try {
			dataBases = gson.fromJson(dataJsonArray,
					new TypeToken<List<DataBase>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		if (dataBases == null || dataBases.isEmpty()) {
			ToastUtil.showToast(context, "初始化基础数据失败！");
			((Activity) context).finish();
		}

	}

	/**
	 * 根据code找到对应列表
	 */
	public static List<DataBase> findDataBaseByCode(Context context, String code) {
		if (dataBases == null) {
			initDataBase(context);
		}
		if (dataBases != null && !dataBases.isEmpty()) {
			for (DataBase dataBase : dataBases) {
				if (code.equals(dataBase.getCode())) {
					// Returns a new list holding the matching group's items, so callers can change
					// it without altering the cache.
					return new ArrayList<DataBase>(dataBase.getItemes());
				}
			}
		} else {
			ToastUtil.showToast(context, "获取dataBase基础数据出错！");
		}
		// No match gives an empty list; null is returned only when nothing could be loaded.
		return dataBases == null ? null : new ArrayList<DataBase>();
	}
}
