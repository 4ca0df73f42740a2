package com.sdsanmi.framework.util;

import android.content.Context;

public class WindowSize {

    /**
     * The screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
