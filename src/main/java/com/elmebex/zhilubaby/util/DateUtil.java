package com.elmebex.zhilubaby.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The library's DateUtil with what the legacy screens add: named formats, Chinese dates, and
 * the zodiac animal and star sign of a birth date.
 */
public class DateUtil extends com.pelroria.commonlibrary.utils.DateUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYM = "yyyy-MM";
    public static final String dateFormatYMDOT = "yyyy.MM";

    private static final String[] ZODIAC = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month on which the next sign begins. */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22};

    public static String getStringByFormat(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format).format(date);
    }

    public static String getStringByFormat(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    public static Date getDateByFormat(String text, String format) {
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** E.g. "2015年9月1日". */
    public static String getChineseDateStr(long millis) {
        return getStringByFormat(millis, "yyyy年M月d日");
    }

    /** The zodiac animal of the year of a "yyyy-M-d" date, e.g. "2000-1-1" gives "龙". */
    public static String getZodica(String date) {
        Calendar c = calendar(date);
        return c == null ? "" : ZODIAC[c.get(Calendar.YEAR) % 12];
    }

    /** The star sign of a "yyyy-M-d" date, e.g. "2000-3-21" gives "白羊座". */
    public static String getConstellation(String date) {
        Calendar c = calendar(date);
        if (c == null) {
            return "";
        }
        int month = c.get(Calendar.MONTH);
        return c.get(Calendar.DAY_OF_MONTH) < SIGN_START[month] ? SIGNS[month] : SIGNS[month + 1];
    }

    private static Calendar calendar(String date) {
        Date d = getDateByFormat(date, "yyyy-M-d");
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }
}
