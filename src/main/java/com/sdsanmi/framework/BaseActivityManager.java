package com.sdsanmi.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, in the order they were created. RaldenoActivity adds and removes itself.
 */
public final class BaseActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    private BaseActivityManager() {
    }

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest live activity of exactly this class, or null.
     */
    public static synchronized Activity getActivityByClass(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * The newest activity that is not finishing, or null.
     */
    public static synchronized Activity getLastActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
