/*
 * Formats epoch-millisecond timestamps as display strings in the device's default time zone, and
 * offers two helpers that measure a timestamp's age against the current clock. Each call builds
 * its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.elmebex.zhilubaby.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTime {

	public static String geTime() {
		SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss");
		Date curDate = new Date();
		String timeStr = f.format(curDate);
		return timeStr;
	}

	public static String geTime(long millions) {

		SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss");
		Date curDate = new Date(millions);
		String timeStr = f.format(curDate);
		return timeStr;
	}
	public static String getCommentTime(long millions) {

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(millions);
		String timeStr = f.format(curDate);
		return timeStr;
	}

	public static String geTime1(long millions) {

		SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
		Date curDate = new Date(millions);
		String timeStr = f.format(curDate);
		return timeStr;
	}
	
	public static String getGrowthdiaryTime(long millions) {
		SimpleDateFormat f = new SimpleDateFormat("MM.dd");
		Date curDate = new Date(millions);
		String timeStr = f.format(curDate);
		return timeStr;
	}

	/**
	 * 发布时间的相对描述
	 */
	public static String gePublishTime(long millions) {

		long nowmillions=System.currentTimeMillis();
		// Whole seconds, truncated; a timestamp in the future gives a negative count and so falls
		// into "刚刚".
		long mis=(nowmillions-millions)/1000;//共计多少秒
		String str="";
		if(mis<60){
			str="刚刚";
		}else {//大于1分钟
			// Each unit is truncated: 7,250 seconds gives 120 minutes, then 2 hours, so "2小时前";
			// from 3 days on, the absolute MM-dd HH:mm form is used instead.
			int minutes=(int)mis/60;//已过多少分钟
			if (minutes<60) {//大于一分钟，小于一小时，返回"*分钟前"
				str=minutes+"分钟前";
			}else {//大于一小时
				int hour=minutes/60;//已过多少小时
				if (hour<24) {
					str=hour+"小时前";
				}else { 
					int day=hour/24;//已过多少天
					if (day<3) {
						str=day+"天前";
					}else {
						str=geTime1(millions);
					}
				}
			}
		}
		return str;
	}
	
	/**
	 * Counts against a 30-day validity. An age of 0 or 1 day gives "1个月", and 10 days gives
	 * "有效期20天". Past 30 days the count stays at 0, so 35 days gives 0.
	 */
	public static String getLimitDay(long millions) {
		long nowmillions=System.currentTimeMillis();
		long mis=(nowmillions-millions)/1000;//共计多少秒
		// Whole days, truncated, so 47 hours counts as 1 day; a future timestamp gives a negative
		// count and also takes the first branch.
		long diff=mis/(60*60*24);
		if (diff<=1) {
			return "有效期1个月";
		} else {
			long limitDay=30-diff;
			return "有效期" + Math.max(0, limitDay) +"天";
		}
	}
	
}
