/*
 * Assigns the fragment's refresh layout and recycler view from views found by id under the given
 * root, and nulls them again on unbind.
 */
package com.raldeno.workershome.agentbasket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class BasketBaseFragment_ViewBinding implements Unbinder {
  private BasketBaseFragment target;

  @UiThread
  public BasketBaseFragment_ViewBinding(BasketBaseFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name labels the
    // error otherwise.
    target.srlBasket = Utils.findRequiredViewAsType(source, R.id.srl_basket, "field 'srlBasket'", SwipeRefreshLayout.class);
    target.rvBasket = Utils.findRequiredViewAsType(source, R.id.rv_basket, "field 'rvBasket'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasketBaseFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlBasket = null;
    target.rvBasket = null;
  }
}
