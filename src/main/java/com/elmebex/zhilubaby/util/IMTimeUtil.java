/*
 * Formats a message timestamp as a short label for a session list, using the default time zone. It
 * compares the timestamp against the current time and today's midnight. It then picks one label: a
 * full date for another year, "just now" style text, a minute count, a clock time, "yesterday", a
 * weekday name, or a month and day. getWeek turns a Calendar weekday number into its label.
 */
package com.elmebex.zhilubaby.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class IMTimeUtil {

    public static String getSessionItemShowTime(long time) {

        GregorianCalendar calendarNow = new GregorianCalendar();
        int year = calendarNow.get(Calendar.YEAR);
        int month = calendarNow.get(Calendar.MONTH);
        int day_of_month = calendarNow.get(Calendar.DAY_OF_MONTH);
        int day_of_week = calendarNow.get(Calendar.DAY_OF_WEEK);

        // Midnight at the start of today. It is the base for the hour and minute shown when the
        // message was sent today.
        Calendar calendarStart = new GregorianCalendar(year, month, day_of_month, 0, 0, 0);

        Calendar calendarCompare = new GregorianCalendar();
        calendarCompare.setTimeInMillis(time);

        long timeInMillisStart = calendarStart.getTimeInMillis();
        long timeInMillisCompare = calendarCompare.getTimeInMillis();
        long timeInMillisNow = calendarNow.getTimeInMillis();

        // This is negative for a timestamp in the future, so any future time falls into the "just
        // now" branch below.
        long millsGap = timeInMillisNow - timeInMillisCompare;
        // Splits the distance from today's midnight into hours and minutes. For a message at 09:05
        // today this is 9 hours 5 minutes. Neither part is zero-padded, so the label reads "9:5".
        long millsBetweenCompareAndStart = Math.abs(timeInMillisCompare - timeInMillisStart);
        int hour = (int) (millsBetweenCompareAndStart / (1000 * 60 * 60));
        int minute = (int) ((millsBetweenCompareAndStart - hour * 1000 * 60 * 60) / (1000 * 60));

        int yearGap = calendarNow.get(Calendar.YEAR) - calendarCompare.get(Calendar.YEAR);
        // The year check runs first, so dayGap is only used when both dates fall in the same
        // calendar year.
        int dayGap = calendarNow.get(Calendar.DAY_OF_YEAR) - calendarCompare.get(Calendar.DAY_OF_YEAR);

        StringBuilder timeToShowBuilder = new StringBuilder();
        if (yearGap != 0) {
            // Calendar.MONTH is zero-based, hence the +1. The leading unary plus leaves the int
            // unchanged.
            timeToShowBuilder.append(calendarCompare.get(Calendar.YEAR)).append("年").append(
                    +calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
        }
        else if (millsGap < 60 * 1000) {
            timeToShowBuilder.append("刚刚");
        }
        else if (millsGap >= 60 * 1000 && millsGap < 30 * 60 * 1000) {
            int minutePassed = (int) (millsGap / (60 * 1000));
            timeToShowBuilder.append(minutePassed).append("分钟");
        }
        else if (dayGap == 0) {
            timeToShowBuilder.append(hour);
            timeToShowBuilder.append(":");
            timeToShowBuilder.append(minute);
        } else if (dayGap == 1) {
            timeToShowBuilder.append("昨天");
        } else {
            // Branches on today's weekday (Sunday = 1 through Saturday = 7). A weekday name is
            // shown only when the message day is no earlier than this week's Monday, that is when
            // dayGap < day_of_week - 1. On Sunday, Monday and Tuesday every gap of 2 or more shows
            // month and day.
            switch (day_of_week) {
                case 1:
                    timeToShowBuilder.append(calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
                    break;
                case 2:
                    timeToShowBuilder.append(calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
                    break;
                case 3:
                    timeToShowBuilder.append(calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
                    break;
                case 4:
                    // Example: today is Wednesday and the message is from Monday, so dayGap = 2 <
                    // 3 and getWeek gives Monday's label. A message from the previous Sunday has
                    // dayGap = 3 and shows month and day.
                    if (dayGap < 3) {
                        int compare_day_of_week = calendarCompare.get(Calendar.DAY_OF_WEEK);
                        String week = getWeek(compare_day_of_week);
                        timeToShowBuilder.append(week);
                    } else {
                        timeToShowBuilder.append(calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
                    }
                    break;
                case 5:
                    if (dayGap < 4) {
                        int compare_day_of_week = calendarCompare.get(Calendar.DAY_OF_WEEK);
                        String week = getWeek(compare_day_of_week);
                        timeToShowBuilder.append(week);
                    } else {
                        timeToShowBuilder.append(calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
                    }
                    break;
                case 6:
                    if (dayGap < 5) {
                        int compare_day_of_week = calendarCompare.get(Calendar.DAY_OF_WEEK);
                        String week = getWeek(compare_day_of_week);
                        timeToShowBuilder.append(week);
                    } else {
                        timeToShowBuilder.append(calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
                    }
                    break;
                case 7:
                    if (dayGap < 6) {
                        int compare_day_of_week = calendarCompare.get(Calendar.DAY_OF_WEEK);
                        String week = getWeek(compare_day_of_week);
                        timeToShowBuilder.append(week);
                    } else {
                        timeToShowBuilder.append(calendarCompare.get(Calendar.MONTH) + 1).append("月").append(calendarCompare.get(Calendar.DAY_OF_MONTH)).append("日");
                    }
                    break;
            }
        }

        return timeToShowBuilder.toString();
    }


    /**
     * Maps Calendar.DAY_OF_WEEK values 1 to 7, starting with Sunday, to their labels. Any other
     * value returns an empty string.
     */
    private static String getWeek(int dayOfWeek) {
        String week = "";
        switch (dayOfWeek) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }


}
