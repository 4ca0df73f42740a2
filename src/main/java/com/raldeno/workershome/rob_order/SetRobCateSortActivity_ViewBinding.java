/*
 * Binds the activity's rvSort RecyclerView to the view with id rv_sort and clears it again on
 * unbind, which may run only once per binding.
 */
package com.raldeno.workershome.rob_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class SetRobCateSortActivity_ViewBinding implements Unbinder {
  private SetRobCateSortActivity target;

  @UiThread
  public SetRobCateSortActivity_ViewBinding(SetRobCateSortActivity target) {
    // With no explicit root given, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRobCateSortActivity_ViewBinding(SetRobCateSortActivity target, View source) {
    this.target = target;

    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRobCateSortActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSort = null;
  }
}
