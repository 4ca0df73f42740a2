/*
 * Fills the activity's RecyclerView and SwipeRefreshLayout fields with views looked up by id, and
 * empties them again on unbind. The one-argument constructor searches under the window's decor
 * view. Each lookup requires the view to exist and to have the declared type.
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

public class MyReceiveRobOrderListActivity_ViewBinding implements Unbinder {
  private MyReceiveRobOrderListActivity target;

  @UiThread
  public MyReceiveRobOrderListActivity_ViewBinding(MyReceiveRobOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReceiveRobOrderListActivity_ViewBinding(MyReceiveRobOrderListActivity target,
      View source) {
    this.target = target;

    target.rvRecevie = Utils.findRequiredViewAsType(source, R.id.rv_recevie, "field 'rvRecevie'", RecyclerView.class);
    target.srlRecevie = Utils.findRequiredViewAsType(source, R.id.srl_recevie, "field 'srlRecevie'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReceiveRobOrderListActivity target = this.target;
    // Unbinding works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecevie = null;
    target.srlRecevie = null;
  }
}
