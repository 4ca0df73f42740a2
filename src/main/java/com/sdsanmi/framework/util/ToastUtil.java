/*
 * Both public methods hand a duration to show, which builds the toast on the application context.
 * On the main thread it shows the toast at once; from any other thread it posts the same work
 * through a Handler on the main looper.
 */
package com.sdsanmi.framework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread. A null context or message shows nothing.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String msg, final int duration) {
        if (context == null || msg == null) {
            return;
        }
        // The posted runnable keeps only the application context, so a pending post holds no
        // reference to the caller's context, such as an activity.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, duration).show();
            }
        });
    }
}
