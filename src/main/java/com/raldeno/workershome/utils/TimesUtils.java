/*
 * Converts a time string written in a given SimpleDateFormat pattern into a Chinese short weekday
 * name, using the default locale and calendar.
 */
package com.raldeno.workershome.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimesUtils {

    /**
     * 获取时间对应的星期，解析失败返回null
     */
    public static String getWeekDay(String time, String format) {
        // A malformed pattern throws here, outside the try, so only errors from parsing onward
        // return null.
        SimpleDateFormat simple = new SimpleDateFormat(format, Locale.getDefault());
        String s = "";
        try {

            Date date;
            // parse reads from the start of the text and ignores any characters left after a
            // match.
            date = simple.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // DAY_OF_WEEK gives Calendar.SUNDAY (1) through Calendar.SATURDAY (7), so one of the
            // seven cases always matches.
            int n = c.get(Calendar.DAY_OF_WEEK);
            String ss = "";
            switch (n) {
                case Calendar.SUNDAY:
                    ss = "周天";
                    break;
                case Calendar.MONDAY:
                    ss = "周一";
                    break;
                case Calendar.TUESDAY:
                    ss = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    ss = "周三";
                    break;
                case Calendar.THURSDAY:
                    ss = "周四";
                    break;
                case Calendar.FRIDAY:
                    ss = "周五";
                    break;
                case Calendar.SATURDAY:
                    ss = "周六";
                    break;
            }
            s = ss;
        } catch (Exception e) {
            s = null;
        }
        return s;
    }
}
