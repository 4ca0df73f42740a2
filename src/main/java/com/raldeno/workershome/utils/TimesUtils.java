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
        SimpleDateFormat simple = new SimpleDateFormat(format, Locale.getDefault());
        String s = "";
        try {

            Date date;
            date = simple.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int n = c.get(Calendar.DAY_OF_WEEK);
            String ss = "";
            switch (n) {
                case 1:
                    ss = "周天";
                    break;
                case 2:
                    ss = "周一";
                    break;
                case 3:
                    ss = "周二";
                    break;
                case 4:
                    ss = "周三";
                    break;
                case 5:
                    ss = "周四";
                    break;
                case 6:
                    ss = "周五";
                    break;
                case 7:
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
