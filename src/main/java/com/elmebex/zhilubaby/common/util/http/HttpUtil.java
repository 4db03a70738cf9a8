/*
 * Sends POST requests through an async HTTP client to addresses built by AppServer.url, either as
 * form fields or as a JSON body, and routes each reply to an ObjectCallback. A reply with status
 * 200 is parsed as a JSON object. Its integer responseCode chooses between onSuccess and
 * onFailure, and its responseBody is converted with Gson to the callback's Type. Transport
 * failures pass the raw response text to onFailure. A single shared instance keeps the Context
 * from its first creation.
 */
package com.elmebex.zhilubaby.common.util.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelroria.commonlibrary.http.AppServer;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.constant.ResponseCode;
import com.elmebex.zhilubaby.common.util.future.HttpFuture;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class HttpUtil {
	private static final String TAG = "HttpUtil";

	/**
	 * Double-checked creation: the first caller's Context is stored, and later calls get the same
	 * instance whatever context they pass.
	 */
	public static HttpUtil getInstance(Context context) {
		if (mInstance == null) {
			synchronized (HttpUtil.class) {
				if (mInstance == null) {
					mInstance = new HttpUtil(context);
				}
			}
		}
		return mInstance;
	}

	private HttpUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * 发送POST请求，传递表单参数（requestMethod不起作用）
	 */
	public HttpFuture sendRequest(RequestMethod requestMethod, String url, Map<String, String> headers, Map<String, String> paramters,
			final ObjectCallback callback) {

		// A new client is made for each request, so headers added here apply only to this request.
		AsyncHttpClient client = new AsyncHttpClient();// 客户端

		// 处理请求头，填充内容
		if (headers != null) {
			for (Map.Entry<String, String> me : headers.entrySet()) {
				client.addHeader(me.getKey(), me.getValue());
			}
		}

		// 处理请求参数，填充内容
		RequestParams params = new RequestParams();
		if (paramters != null) {
			for (Map.Entry<String, String> me : paramters.entrySet()) {
				params.put(me.getKey(), me.getValue());
			}
		}

		RequestHandle handle = null;

		LogUtil.e(TAG, "request method is post");
		// Both handlers funnel into the shared processing methods below, so form and JSON requests
		// get the same reply handling.
		handle = client.post(mContext, AppServer.url(url), params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				processSuccessResponse(statusCode, headers, responseString, callback);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				processFailureResponse(statusCode, headers, responseString, throwable, callback);
			}
		});

		return new HttpFuture(handle);
	}
	
	
	/**
	 * 发送请求，传递json参数
	 */
	@SuppressWarnings("rawtypes")
	public HttpFuture sendRequest(RequestMethod requestMethod, String url, Map<String, String> headers, String paramters,
			final ObjectCallback callback) {

		try {
			AsyncHttpClient client = new AsyncHttpClient();// 客户端
			
			// 处理请求头，填充内容
			if (headers != null) {
				for (Map.Entry<String, String> me : headers.entrySet()) {
					client.addHeader(me.getKey(), me.getValue());
				}
			}

			StringEntity stringEntity = new StringEntity(paramters, "UTF-8");
			
			RequestHandle handle = client.post(mContext, AppServer.url(url), stringEntity, "application/json;charset=utf-8", new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					processSuccessResponse(statusCode, headers, responseString, callback);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					processFailureResponse(statusCode, headers, responseString, throwable, callback);
				}
			});
			return new HttpFuture(handle);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or sending the request returns null instead of a
			// future, and onFailure receives the exception message.
			if (callback != null) {
				callback.onFailure(e.getMessage());
			}
			return null;
		}
	}
	
	
	/**
	 * 发送请求
	 */
	public HttpFuture sendRequest(RequestMethod requestMethod, String url, Map<String, String> paramters, ObjectCallback callback) {
		// Forwards with no headers to the form-field overload.
		return sendRequest(requestMethod, url, null, paramters, callback);
	}

	/**
	 * 发送请求
	 */
	public HttpFuture sendRequest(RequestMethod requestMethod, String url, ObjectCallback callback) {
		// Passes a null parameter map through the overload above, so the POST carries no form
		// fields and no extra headers.
		return sendRequest(requestMethod, url, null, callback);
	}

	/**
	 * 成功回调方法
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void processSuccessResponse(int statusCode, Header[] responseHeaders, String responseString, ObjectCallback callback) {
		LogUtil.e(TAG + "-success", "statusCode = " + statusCode);
		LogUtil.e(TAG + "-success", "responseHeaders = " + getFormatHeadersStr(responseHeaders));
		LogUtil.e(TAG + "-success", "responseString = " + responseString);
		try {
			// Only HTTP 200 is processed; any other status that arrives here reaches neither
			// callback method.
			if (200 == statusCode) {
				JsonParser jsonParser = new JsonParser();
				JsonElement rootElement = jsonParser.parse(responseString);
				JsonObject rootObject = rootElement.getAsJsonObject();
				// Expects a top-level object such as {"responseCode":0,"responseBody":...}. A
				// missing or non-numeric responseCode throws, and the outer catch reports that as
				// onFailure with the raw text.
				JsonPrimitive jsonResponseCode = rootObject.getAsJsonPrimitive("responseCode");
				int responseCode = jsonResponseCode.getAsInt();
				if (responseCode == ResponseCode.RESULT_OK) {// 请求成功
					// Gson resolves TypeToken<String> to String.class, so this reference check
					// picks the string branch only for a callback built with String.class.
					// responseBody must then be a primitive; for example "ok" yields
					// onSuccess("ok").
					if (callback.getDataClass() == new TypeToken<String>(){}.getType()) {
						String asString = rootObject.getAsJsonPrimitive("responseBody").getAsString();
						callback.onSuccess(asString);
					}else {
						if (rootObject.isJsonNull()) {
							callback.onSuccess(null);
						}else {
							// A JSON null responseBody gives onSuccess(null). An absent
							// responseBody makes get return null, the call throws, and the result
							// is onFailure with the raw text.
							if (rootObject.get("responseBody").isJsonNull()) {
								callback.onSuccess(null);
							}else {
								// A primitive responseBody with a non-String callback type is
								// mapped with Gson to that type.
								if (rootObject.get("responseBody").isJsonObject()) {
									JsonObject dataJsonObject = rootObject.getAsJsonObject("responseBody");
									LogUtil.e(TAG, "dataJsonObject = " + dataJsonObject);
									if (dataJsonObject != null && callback != null) {
										Object o = null;
										try {
											// A body that does not map to the callback type is
											// logged and reported through onFailure with the raw response text.
											o = new Gson().fromJson(dataJsonObject, callback.getDataClass());
										} catch (Exception e) {
											e.printStackTrace();
											callback.onFailure(responseString);
											return;
										}
										callback.onSuccess(o);
									}
								}else if(rootObject.get("responseBody").isJsonArray()){
									JsonArray dataJsonArray = rootObject.getAsJsonArray("responseBody");
									if (dataJsonArray != null && callback != null) {
										Object o = null;
										try {
											// Only JsonSyntaxException is caught here, so an array
											// that fails to convert leaves o null and onSuccess
											// receives null.
											o = new Gson().fromJson(dataJsonArray, callback.getDataClass());
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										}
										callback.onSuccess(o);
									}
								} else if (callback != null) {
									callback.onSuccess(new Gson().fromJson(rootObject.get("responseBody"), callback.getDataClass()));
								}
							}
						}
					}
				} else {// 请求出错
					// Any non-zero responseCode treats responseBody as the error text; for example
					// {"responseCode":1,"responseBody":"bad code"} calls onFailure("bad code").
					JsonPrimitive errorStringJson = rootObject.getAsJsonPrimitive("responseBody");
					LogUtil.e(TAG, "errorDescription = " + errorStringJson.getAsString());
					if (callback != null) {
						callback.onFailure(errorStringJson.getAsString());
					}
				}
			}

			
		} catch (Exception e) {
			// Parse errors, unexpected shapes and exceptions thrown inside the callback's own
			// onSuccess all end up here as onFailure with the raw response text, so a throwing
			// callback can see onSuccess followed by onFailure.
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure(responseString);
			}
		}
	}

	/**
	 * 失败回调方法
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	private void processFailureResponse(int statusCode, Header[] responseHeaders, String responseString, Throwable throwable, ObjectCallback callback) {
		LogUtil.e(TAG + "-failure", "statusCode = " + statusCode);
		LogUtil.e(TAG + "-failure", "responseHeaders = " + getFormatHeadersStr(responseHeaders));
		LogUtil.e(TAG + "-failure", "responseString = " + responseString);
		LogUtil.e(TAG + "-failure", "throwable = " + throwable.toString());

		// The callback gets only the raw body; statusCode and throwable are only logged.
		if (callback != null) {
			callback.onFailure(responseString);
		}
	}
	
	/**
	 * 将响应头格式化为字符串，形如 [ name = value, ... ]
	 */
	private String getFormatHeadersStr(Header[] responseHeaders) {
		if (responseHeaders != null) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[ ");
			for (int i = 0; i < responseHeaders.length; i++) {
				String name = responseHeaders[i].getName();
				String value = responseHeaders[i].getValue();
				stringBuilder.append(name + " = " + value);
				if (i == responseHeaders.length - 1) {
					stringBuilder.append(" ]");
				}else {
					stringBuilder.append(", ");
				}
			}
			return stringBuilder.toString();
		}
		return null;
	}
	
	/**
	 * Set once by the constructor from the first getInstance call and used for every request after
	 * that.
	 */
	private Context mContext;
	private static HttpUtil mInstance;
}
