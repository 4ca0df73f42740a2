package com.raldeno.workershome.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's layout clear of the on-screen navigation bar.
 */
public class AndroidWorkaround {

    private final View child;
    private final boolean translucentStatus;
    private int usableHeight;

    /**
     * True when the device shows navigation keys on screen instead of having hardware keys.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * From now on sizes the layout set in content (the android.R.id.content view) to the visible
     * part of the window at each layout pass. With a translucent status bar the layout also covers
     * the status bar, so it reaches from the top of the window.
     */
    public static void assistActivity(View content, boolean translucentStatus) {
        View child = ((ViewGroup) content).getChildAt(0);
        if (child != null) {
            new AndroidWorkaround(child, translucentStatus);
        }
    }

    private AndroidWorkaround(View child, boolean translucentStatus) {
        this.child = child;
        this.translucentStatus = translucentStatus;
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int height = translucentStatus ? r.bottom : r.bottom - r.top;
        // A window not yet laid out reports an empty frame.
        if (height > 0 && height != usableHeight) {
            usableHeight = height;
            child.getLayoutParams().height = height;
            child.requestLayout();
        }
    }
}
