package com.sdsanmi.framework;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * A RaldenoActivity that switches fragments in a container.
 */
public abstract class RaldenoFragmentActivity extends RaldenoActivity {

    /**
     * Shows the fragment of the given class in the container, tagged with the class name. An
     * existing one with that tag is reused, otherwise a new one is added. The other fragments
     * of the container are hidden when keep is true and removed when it is false.
     */
    public void toogleFragment(Class<? extends Fragment> clazz, int containerId, boolean keep) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = clazz.getName();
        Fragment target = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != target && f.getId() == containerId) {
                if (keep) {
                    ft.hide(f);
                } else {
                    ft.remove(f);
                }
            }
        }
        if (target == null) {
            try {
                target = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            ft.add(containerId, target, tag);
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
    }
}
