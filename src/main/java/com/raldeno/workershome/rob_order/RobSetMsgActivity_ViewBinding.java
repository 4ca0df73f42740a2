/*
 * Binds RobSetMsgActivity's category grid to the RecyclerView with id rv_sort under the source
 * view, or under the window's decor view when no source is given. The lookup fails at once if the
 * view is missing or of another type. unbind clears the field and may run only once.
 */
package com.raldeno.workershome.rob_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class RobSetMsgActivity_ViewBinding implements Unbinder {
  private RobSetMsgActivity target;

  @UiThread
  public RobSetMsgActivity_ViewBinding(RobSetMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobSetMsgActivity_ViewBinding(RobSetMsgActivity target, View source) {
    this.target = target;

    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobSetMsgActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSort = null;
  }
}
