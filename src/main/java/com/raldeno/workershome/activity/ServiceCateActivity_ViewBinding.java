/*
 * Binds ServiceCateActivity's tlCate and vpCate fields to the tl_cate and vp_cate views with
 * Butter Knife. The one-argument constructor searches the window's decor view, and
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls both
 * fields and throws IllegalStateException when it is called a second time.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class ServiceCateActivity_ViewBinding implements Unbinder {
  private ServiceCateActivity target;

  @UiThread
  public ServiceCateActivity_ViewBinding(ServiceCateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceCateActivity_ViewBinding(ServiceCateActivity target, View source) {
    this.target = target;

    target.tlCate = Utils.findRequiredViewAsType(source, R.id.tl_cate, "field 'tlCate'", TabLayout.class);
    target.vpCate = Utils.findRequiredViewAsType(source, R.id.vp_cate, "field 'vpCate'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCateActivity target = this.target;
    // Clearing target below is what makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlCate = null;
    target.vpCate = null;
  }
}
