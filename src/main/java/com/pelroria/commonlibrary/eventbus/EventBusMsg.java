/*
 * Pairs a subscriber object with the list of methods found on it.
 */
package com.pelroria.commonlibrary.eventbus;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A registered subscriber and its onEvent methods.
 */
public class EventBusMsg {
	private final Object obj;
	/**
	 * Stored as passed, not copied, so later changes to the caller's list show here.
	 */
	private final List<Method> methods;

	public EventBusMsg(Object obj, List<Method> methods) {
		this.obj = obj;
		this.methods = methods;
	}

	public Object getObj() {
		return obj;
	}

	public List<Method> getMethods() {
		return methods;
	}
}
