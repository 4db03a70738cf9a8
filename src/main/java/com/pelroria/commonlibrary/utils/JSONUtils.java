/*
 * Converts between JSON text, fastjson objects and org.json objects. parseJson searches nested
 * org.json objects for a key. The two marker methods add __type fields (GeoPoint, or Pointer with
 * a className) to a nested fastjson object in place.
 */
package com.pelroria.commonlibrary.utils;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON工具
 * 
 */
public class JSONUtils {

	public static Map toJsonMap(String json) {
		return JSON.parseObject(json, Map.class);
	}

	public static List<Map> toJsonList(String json) {
		return JSON.parseArray(json, Map.class);
	}

	/**
	 * 解析出json字符串中的参数
	 * 
	 * @param res
	 * @param item
	 * @return
	 */
	public static String parseJson(String res, String item) {
		// Keys are visited in the object's iteration order. The first nested object reached ends
		// the search with whatever that object returns, so a matching key later at the same level
		// is not checked. Arrays are not searched. Any parse error returns null.
		try {
			JSONObject jobj = new JSONObject(res);
			Iterator<String> it = jobj.keys();
			while (it.hasNext()) {
				String key = it.next();
				if (key.equals(item)) {
					// getString gives the text form of numbers and booleans, so a value 1 is
					// returned as "1".
					return jobj.getString(key);
				}
				Object obj = jobj.get(key);
				if (obj.getClass().getName().equals("org.json.JSONObject")) {
					return parseJson(jobj.getString(key), item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 将接收的JSONObjct转为本地JSONObjct */
	public static JSONObject toJsonObj(
			com.alibaba.fastjson.JSONObject jsonObj) {
		JSONObject jobj = null;
		try {
			// Values are copied as they are; nested fastjson objects and arrays are put without
			// conversion.
			jobj = new JSONObject();
			Set<String> set = jsonObj.keySet();
			Iterator<String> it = set.iterator();
			String key;
			while (it.hasNext()) {
				key = it.next();
				jobj.put(key, jsonObj.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj;
	}

	/** 转换成Location点 */
	public static void toLocJSON(com.alibaba.fastjson.JSONObject jsonObj, String key) {
		// The field must hold a fastjson JSONObject, otherwise the cast or put fails; it is
		// changed in place, so jsonObj carries the marker afterwards.
		com.alibaba.fastjson.JSONObject locObj = (com.alibaba.fastjson.JSONObject) jsonObj.get(key);
		locObj.put("__type", "GeoPoint");
	}

	/** 转换成Pointer成员 */
	public static void toJSONPoint(com.alibaba.fastjson.JSONObject jsonObj, String key, String className) {
		// Changes the nested object in place, adding both the Pointer marker and the given class
		// name.
		com.alibaba.fastjson.JSONObject userObj = (com.alibaba.fastjson.JSONObject) jsonObj.get(key);
		userObj.put("__type", "Pointer");
		userObj.put("className", className);
	}

}
