/*
 * Assigns MyCollectionActivity's RecyclerView and SwipeRefreshLayout fields from views found under
 * a source view, and unbind sets them back to null; the one-argument constructor searches the
 * activity's whole decor view.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds MyCollectionActivity's views from its layout.
 */
public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Both lookups run in the constructor, so the layout must already be set on the activity when
    // the binding is made.
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
    target.srlCollection = Utils.findRequiredViewAsType(source, R.id.srl_collection, "field 'srlCollection'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollection = null;
    target.srlCollection = null;
  }
}
