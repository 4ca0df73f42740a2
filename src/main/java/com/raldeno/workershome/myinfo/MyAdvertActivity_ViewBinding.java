/*
 * Finds a Spinner, a SwipeRefreshLayout and a RecyclerView for a MyAdvertActivity and stores them
 * in its fields. Nothing gets a listener, and unbind nulls the three fields once.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds MyAdvertActivity's filter spinner and advert list.
 */
public class MyAdvertActivity_ViewBinding implements Unbinder {
  private MyAdvertActivity target;

  @UiThread
  public MyAdvertActivity_ViewBinding(MyAdvertActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAdvertActivity_ViewBinding(MyAdvertActivity target, View source) {
    this.target = target;

    // Lookups stop at the first missing or mistyped view, with an IllegalStateException that names
    // the field.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.srlMyAdvert = Utils.findRequiredViewAsType(source, R.id.srl_my_advert, "field 'srlMyAdvert'", SwipeRefreshLayout.class);
    target.rvAdvert = Utils.findRequiredViewAsType(source, R.id.rv_advert, "field 'rvAdvert'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdvertActivity target = this.target;
    // Reached on a repeat call, after this.target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.srlMyAdvert = null;
    target.rvAdvert = null;
  }
}
