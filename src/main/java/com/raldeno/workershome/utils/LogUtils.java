/*
 * Holds a debug flag that init sets from the app's FLAG_DEBUGGABLE bit; until init runs, APP_DBG
 * stays false.
 */
package com.raldeno.workershome.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * app 打印日志 工具
 */
public class LogUtils {
    /**
     * app 运行模式 参数 用于 debug 判断
     */
    public static boolean APP_DBG = false;

    public static void init(Context context) {
        APP_DBG = isApkDebugable(context);
    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure while reading the application info counts as not debuggable.
            return false;
        }
    }
}
