package com.elmebex.zhilubaby.common.util.callback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求的回调接口
 */
public abstract class ObjectCallbackBak1<T> {

	private final Type type;

	public abstract void onSuccess(T data);

	public abstract void onFailure(String resMsg);

	public ObjectCallbackBak1() {
		super();
	     // The type comes from a TypeToken built here rather than from a constructor argument.
	     this.type=(ParameterizedType) new TypeToken<T>() {
	     }.getType();
	}

	public Type getDataClass() {
		return type;
	}
}
