/*
 * Looks up the pager, a plain spacer view and the tab strip under the given root view and stores
 * them in the fragment's fields, then clears those fields on unbind. Unbind may run once per
 * binding.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds the fragment's pager, status-bar spacer and tabs from the root view it passes in.
 */
public class AgentBasketFragment_ViewBinding implements Unbinder {
  private AgentBasketFragment target;

  @UiThread
  public AgentBasketFragment_ViewBinding(AgentBasketFragment target, View source) {
    this.target = target;

    target.vpBasket = Utils.findRequiredViewAsType(source, R.id.vp_basket, "field 'vpBasket'", ViewPager.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tlBasket = Utils.findRequiredViewAsType(source, R.id.tl_basket, "field 'tlBasket'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentBasketFragment target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBasket = null;
    target.view = null;
    target.tlBasket = null;
  }
}
