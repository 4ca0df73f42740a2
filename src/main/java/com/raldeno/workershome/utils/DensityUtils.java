package com.raldeno.workershome.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to whole pixels, rounded: 10dp at density 2.0 gives 20.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
