/*
 * Carries no data, so only the type of an instance tells it apart from other objects.
 */
package com.elmebex.zhilubaby.bean;

public class EventBusReload {

}
