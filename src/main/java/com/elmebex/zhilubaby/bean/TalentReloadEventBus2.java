/*
 * Empty marker class that differs from the other reload marker only by type, and carries no data.
 */
package com.elmebex.zhilubaby.bean;

public class TalentReloadEventBus2 {
}
