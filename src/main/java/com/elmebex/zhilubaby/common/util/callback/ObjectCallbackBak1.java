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
	     // The type comes from the subclass's generic superclass rather than from a constructor argument.
	     this.type=((ParameterizedType) getClass().getGenericSuperclass())
	     .getActualTypeArguments()[0];
	}

	public Type getDataClass() {
		return type;
	}
}
