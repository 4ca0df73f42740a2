/*
 * Static helpers: a test for null or empty text, and the app's own version code and name.
 */
package com.sdsanmi.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class BaseUtil {

    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Looks up this app's own package; NameNotFoundException is passed to the caller.
     */
    public static int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
