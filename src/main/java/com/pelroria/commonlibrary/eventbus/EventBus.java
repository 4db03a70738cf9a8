/*
 * Delivers events by reflection. register records each public method named onEvent on the object's
 * class, inherited ones included, and post invokes those methods on every registered object with
 * the posted values as arguments. Registrations live in a static map from class name to a list of
 * object-and-methods entries, so all instances of one class share one list. register and
 * unregister change the map under the instance lock, while post and postMethod copy the map and
 * the list first, so handlers run outside the lock.
 */
package com.pelroria.commonlibrary.eventbus;

import com.pelroria.commonlibrary.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {
	public static Map<String, ArrayList<EventBusMsg>> mObjMaps = new HashMap<String, ArrayList<EventBusMsg>>();
	private static EventBus mEventBus = null;
	public static final String TAG = "EventBus";
	private String methodName = "onEvent";

	public static synchronized EventBus getInstance() {
		if (mEventBus == null) {
			synchronized (EventBus.class) {
				mEventBus = new EventBus();
				LogUtils.e("初始化EventBus!");
			}
		}
		return mEventBus;
	}

	public EventBus register(Object obj) {
		Class cls = obj.getClass();
		synchronized (this) {
			ArrayList<EventBusMsg> objs = null;
			if (mObjMaps.containsKey(cls.getName())) {
				objs = mObjMaps.get(cls.getName());
			} else {
				objs = new ArrayList<EventBusMsg>();
			}
			List<Method> methodEvent = new ArrayList<Method>();
			Method[] methods = cls.getMethods();
			for (Method method : methods) {
				if (method.getName().equals(methodName))
					methodEvent.add(method);
			}
			EventBusMsg eventBusMsg = new EventBusMsg(obj, methodEvent);
			// Registering the same object twice adds a second entry, so its handlers then run
			// twice on each post.
			objs.add(eventBusMsg);
			mObjMaps.put(cls.getName(), objs);
		}
		return mEventBus;
	}

	public EventBus post(Object... vals) {
		Map<String, ArrayList<EventBusMsg>> snapshot;
		synchronized (this) {
			snapshot = new HashMap<String, ArrayList<EventBusMsg>>(mObjMaps);
		}
		Set<String> set = snapshot.keySet();
		for (String key : set) {
			postMethod(key, snapshot.get(key), vals);
		}
		return mEventBus;
	}

	public EventBus postByKey(Object obj, Object... vals) {
		String key = obj.getClass().getName();
		// Reads the map without the lock. An unregistered class yields null, which produces only a
		// log line.
		postMethod(key, mObjMaps.get(key), vals);
		return mEventBus;
	}

	private void postMethod(String key, ArrayList<EventBusMsg> eventBusMsgs, Object... vals) {
		if (eventBusMsgs != null && !eventBusMsgs.isEmpty()) {
			ArrayList<EventBusMsg> msgs;
			synchronized (this) {
				msgs = new ArrayList<EventBusMsg>(eventBusMsgs);
			}
			for (EventBusMsg eventBusMsg : msgs) {
				List<Method> methods = eventBusMsg.getMethods();
				for (Method method : methods) {
					try {
						// vals is passed as the whole argument array. post("a", 1) calls
						// onEvent(String, Integer), but onEvent(String) raises an
						// IllegalArgumentException, which is logged. Any other exception,
						// including one thrown inside the handler, is dropped.
						method.invoke(eventBusMsg.getObj(), vals);
						LogUtils.e(eventBusMsg.getObj().getClass().getSimpleName() + "-->onEvent注入成功!");
					} catch (IllegalArgumentException e) {
						LogUtils.e(eventBusMsg.getObj().getClass().getSimpleName() + "-->onEvent反射失败!");
					} catch (Exception e) {
					}
				}
			}
		} else {
			LogUtils.e(key + "这个对象已经被移除啦!");
		}
	}

	public EventBus unregister(Object obj) {
		String key = obj.getClass().getName();
		ArrayList<EventBusMsg> eventBusMsgs = null;
		synchronized (this) {
			if (mObjMaps.containsKey(key)) {
				eventBusMsgs = mObjMaps.get(key);
			}
			if (eventBusMsgs != null) {
				EventBusMsg eventMsg = null;
				// Keeps the last entry whose object is the same instance, so each call removes
				// only one registration. A list left empty stays in the map.
				for (EventBusMsg eventBusMsg : eventBusMsgs) {
					if (eventBusMsg.getObj() == obj) {
						eventMsg = eventBusMsg;
					}
				}
				if (eventMsg != null) {
					eventBusMsgs.remove(eventMsg);
				}
				mObjMaps.put(key, eventBusMsgs);
				LogUtils.e(new StringBuilder(key).append("已经被移除一个对象啦!").toString());
			}
		}
		return mEventBus;
	}

	public EventBus unregisterAll(Object obj) {
		String name = obj.getClass().getName();
		mObjMaps.remove(name);
		LogUtils.e("已经成功将" + name + "对象全部移除了");
		return mEventBus;
	}

	public ArrayList<EventBusMsg> getObjMaps(Class key) {
		// 键为类名
		return key == null ? null : mObjMaps.get(key.getName());
	}
}
