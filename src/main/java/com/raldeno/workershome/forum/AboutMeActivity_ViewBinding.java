/*
 * Binds AboutMeActivity's list and pull-to-refresh views by id when it is constructed, and clears
 * them in unbind, which may run only once. The one-argument constructor searches the activity's
 * whole window.
 */
package com.raldeno.workershome.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  @UiThread
  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type.
    target.rvAboutMe = Utils.findRequiredViewAsType(source, R.id.rv_about_me, "field 'rvAboutMe'", RecyclerView.class);
    target.srlAboutMe = Utils.findRequiredViewAsType(source, R.id.srl_about_me, "field 'srlAboutMe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAboutMe = null;
    target.srlAboutMe = null;
  }
}
