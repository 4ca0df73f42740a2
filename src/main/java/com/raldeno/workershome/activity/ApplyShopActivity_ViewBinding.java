/*
 * Binds the activity's tab layout by finding tl_apply_shop in the given view, which defaults to
 * the window's decor view, and fails if that view is missing.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class ApplyShopActivity_ViewBinding implements Unbinder {
  private ApplyShopActivity target;

  @UiThread
  public ApplyShopActivity_ViewBinding(ApplyShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyShopActivity_ViewBinding(ApplyShopActivity target, View source) {
    this.target = target;

    target.tlApplyShop = Utils.findRequiredViewAsType(source, R.id.tl_apply_shop, "field 'tlApplyShop'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyShopActivity target = this.target;
    // A second unbind throws because target was set to null by the first, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlApplyShop = null;
  }
}
