package com.elmebex.zhilubaby.common.util;

import android.app.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类模仿Activity容器的使用方法，提供对正在运行的Service的添加和移除操作。
 * 
 */
public class ServiceCollector {
	public static List<Service> services = new ArrayList<Service>();

	/**
	 * A service stays referenced in the list until removeService is called, so each add needs a
	 * matching remove.
	 */
	public static void addService(Service service) {
		services.add(service);
	}

	public static void removeService(Service service) {
		services.remove(service);
	}

	public static void finishAll() {
		for (Service service : services) {
		}
	}
}
