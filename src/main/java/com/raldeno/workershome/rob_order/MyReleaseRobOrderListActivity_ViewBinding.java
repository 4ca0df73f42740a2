/*
 * Looks up the activity's RecyclerView and SwipeRefreshLayout by id under a root view and stores
 * them in its fields, and nulls them again on unbind. Each lookup throws if the id is missing or
 * the view has another type.
 */
package com.raldeno.workershome.rob_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class MyReleaseRobOrderListActivity_ViewBinding implements Unbinder {
  private MyReleaseRobOrderListActivity target;

  @UiThread
  public MyReleaseRobOrderListActivity_ViewBinding(MyReleaseRobOrderListActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReleaseRobOrderListActivity_ViewBinding(MyReleaseRobOrderListActivity target,
      View source) {
    this.target = target;

    target.rvRelease = Utils.findRequiredViewAsType(source, R.id.rv_release, "field 'rvRelease'", RecyclerView.class);
    target.srlRelease = Utils.findRequiredViewAsType(source, R.id.srl_release, "field 'srlRelease'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyReleaseRobOrderListActivity target = this.target;
    // A second unbind throws, as the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRelease = null;
    target.srlRelease = null;
  }
}
