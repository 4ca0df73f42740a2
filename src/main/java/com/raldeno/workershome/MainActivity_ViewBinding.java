/*
 * Fills MainActivity's bottom bar, content frame and root layout fields by id when it is
 * constructed, and sets them back to null on unbind. Each lookup throws when the id is absent or
 * the view has another type, and the quoted field name goes into that error message.
 */
package com.raldeno.workershome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.raldeno.workershome.R;

/**
 * Binds MainActivity's bottom bar, content frame and root layout.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bnbMain = Utils.findRequiredViewAsType(source, R.id.bnb_main, "field 'bnbMain'", BottomNavigationBar.class);
    target.flMainContent = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'flMainContent'", FrameLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnbMain = null;
    target.flMainContent = null;
    target.llMain = null;
  }
}
