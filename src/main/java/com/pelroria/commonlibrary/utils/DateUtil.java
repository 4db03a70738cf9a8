package com.pelroria.commonlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses times given as epoch milliseconds.
 */
public class DateUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String format(String pattern) {
        return format(new Date(), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern);
    }

    public static String longToString(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static Date longToDate(long time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(longToString(time, pattern));
        } catch (ParseException e) {
            return new Date(time);
        }
    }

    public static long stringToLong(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * How long ago: "刚刚" under a minute, then minutes, hours, "昨天", and the date (with the time
     * of day when showTime is set).
     */
    public static String getStandTime(long time, boolean showTime) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < 24 * HOUR) {
            return ago / HOUR + "小时前";
        } else if (daysBefore(time) == 1) {
            return "昨天" + (showTime ? longToString(time, " HH:mm") : "");
        }
        return longToString(time, showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /**
     * A chat list time: the time of day for today, "昨天" for yesterday, else the date (with the
     * time of day when showTime is set).
     */
    public static String getChatTime(long time, boolean showTime) {
        int days = daysBefore(time);
        if (days == 0) {
            return longToString(time, "HH:mm");
        } else if (days == 1) {
            return "昨天" + (showTime ? longToString(time, " HH:mm") : "");
        }
        return longToString(time, showTime ? "MM-dd HH:mm" : "MM-dd");
    }

    private static int daysBefore(long time) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        return time >= start ? 0 : (int) ((start - time - 1) / (24 * HOUR)) + 1;
    }
}
