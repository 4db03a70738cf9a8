/*
 * Pairs the success and failure handlers of a network request with the Type that the response body
 * is converted into.
 */
package com.elmebex.zhilubaby.common.util.callback;

import java.lang.reflect.Type;

/**
 * 网络请求的回调接口
 */
public abstract class ObjectCallback<T> {

	private final Type type;

	public abstract void onSuccess(T data);

	public abstract void onFailure(String resMsg);

	public ObjectCallback(Type type) {
		this.type = type;
	}

	public Type getDataClass() {
		return type;
	}
}
