/*
 * Plain holder of five public mutable fields; the ints default to 0.
 */
package com.elmebex.zhilubaby.bean;

public class VideoEntity {

	public String title;
	public String filePath;
	public int duration;
	public int size;
	public int ID;
}
