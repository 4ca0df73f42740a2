package com.sdsanmi.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Formats a server time with the pattern. The time is Unix seconds (milliseconds when it has
     * 13 digits or more) or a "yyyy-MM-dd[ HH:mm[:ss]]" text. Other input comes back unchanged,
     * null as "".
     */
    public static String TransTime(String time, String pattern) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        Date date = null;
        if (t.matches("\\d{1,18}")) {
            long value = Long.parseLong(t);
            date = new Date(t.length() >= 13 ? value : value * 1000);
        } else {
            for (String p : INPUT_PATTERNS) {
                try {
                    date = new SimpleDateFormat(p, Locale.US).parse(t);
                    break;
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        return date == null ? time : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
