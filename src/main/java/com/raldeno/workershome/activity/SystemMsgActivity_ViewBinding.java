/*
 * Binds SystemMsgActivity's recycler view and refresh layout into its fields by id, and clears
 * both on unbind.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SystemMsgActivity_ViewBinding implements Unbinder {
  private SystemMsgActivity target;

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target) {
    // The one-argument form looks the views up in the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.rvSystemMsg = Utils.findRequiredViewAsType(source, R.id.rv_system_msg, "field 'rvSystemMsg'", SwipeMenuRecyclerView.class);
    target.srlSysMsg = Utils.findRequiredViewAsType(source, R.id.srl_sys_msg, "field 'srlSysMsg'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSystemMsg = null;
    target.srlSysMsg = null;
  }
}
