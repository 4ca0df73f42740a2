package com.sdsanmi.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in one private preferences file, "config".
 */
public class SharedPreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
