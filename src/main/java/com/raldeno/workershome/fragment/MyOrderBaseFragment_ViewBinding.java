/*
 * Butter Knife binding that finds the refresh layout and the list by id in the given view and
 * stores them in the fragment's fields. unbind clears those fields and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class MyOrderBaseFragment_ViewBinding implements Unbinder {
  private MyOrderBaseFragment target;

  @UiThread
  public MyOrderBaseFragment_ViewBinding(MyOrderBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has the wrong type; the field text is
    // used in that error.
    target.srlBasket = Utils.findRequiredViewAsType(source, R.id.srl_basket, "field 'srlBasket'", SwipeRefreshLayout.class);
    target.rvBasket = Utils.findRequiredViewAsType(source, R.id.rv_basket, "field 'rvBasket'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlBasket = null;
    target.rvBasket = null;
  }
}
