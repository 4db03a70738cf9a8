/*
 * Sends GET or POST form requests with a new async client on each call and leaves the reply to the
 * caller's AsyncHttpResponseHandler. prepareData fills in the parameters and the caller's headers.
 * It then adds a Token header read from stored preferences when asked, and always adds an Appkey
 * header.
 */
package com.elmebex.zhilubaby.common.util.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.SharePreferenceUtil;

import java.util.Map;
import java.util.Set;

public class HttpUtilBak {
	/**
	 * 发送POST请求
	 */
	public static void sendDataByPost(Context context, String url, Map<String, String> params, Map<String, String> headers, boolean isTokenNeeded,
			AsyncHttpResponseHandler callback) {

		AsyncHttpClient client = new AsyncHttpClient(); // 客户端
		// prepareData must run before the request is sent, because it adds its headers onto this
		// same client.
		RequestParams rp = prepareData(client, context, url, params, headers, isTokenNeeded, callback);
		client.post(url, rp, callback);
	}

	/**
	 * 充填数据：请求参数、请求头、Token和Appkey
	 */
	private static RequestParams prepareData(AsyncHttpClient client, Context context, String url, Map<String, String> params, Map<String, String> headers,
			boolean isTokenNeeded, AsyncHttpResponseHandler callback) {

		RequestParams rp = new RequestParams();

		if (params != null) {// 请求参数
			Set<String> keys = params.keySet();
			for (String key : keys) {
				rp.add(key, params.get(key));
			}
		}

		if (headers != null) {
			Set<String> keys = headers.keySet();
			for (String key : keys) {
				client.addHeader(key, headers.get(key));
			}
		}

		// When no token is stored, an empty Token header is still sent; the log shows a non-empty
		// token only as asterisks.
		if (isTokenNeeded == true) {// 将请求中需要的token从SharePreference中获取出来
			String token = SharePreferenceUtil.getString(context, "Token", ""); // 获取出保存的token
			LogUtil.e(HttpUtilBak.class, "从SharePreference中获取的token为： " + (token == null || token.isEmpty() ? token : "******"));
			client.addHeader("Token", token);
		}

		// Appkey is added on every request, and is empty when nothing has been stored.
		String Appkey = SharePreferenceUtil.getString(context, "Appkey", "");
		client.addHeader("Appkey", Appkey);

		return rp;
	}

	public static void sendDataByGet(Context context, String url, Map<String, String> params, Map<String, String> headers, boolean isTokenNeeded,
			AsyncHttpResponseHandler callback) {

		AsyncHttpClient client = new AsyncHttpClient(); // 客户端
		RequestParams rp = prepareData(client, context, url, params, headers, isTokenNeeded, callback);
		client.get(url, rp, callback); // get请求
	}
}
