/*
 * Empty marker class: the type alone is the message, and it carries no data.
 */
package com.elmebex.zhilubaby.bean;

public class TalentReloadEventBus {
}
