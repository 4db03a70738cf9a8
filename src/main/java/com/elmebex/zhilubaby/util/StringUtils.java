package com.elmebex.zhilubaby.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class StringUtils {

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** A month shown as "yyyy.MM" (e.g. "2015.09") as epoch milliseconds; 0 when it does not parse. */
    public static long dateStrToLong(String text) {
        try {
            return new SimpleDateFormat("yyyy.MM").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
