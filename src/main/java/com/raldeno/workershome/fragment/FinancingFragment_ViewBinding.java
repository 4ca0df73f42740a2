/*
 * Binds FinancingFragment's bar and wv fields to views under a layout root, and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which fails when a view is missing
 * or has another type. unbind nulls the fields and the stored target, so a second call throws.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RaldenoWebView;

public class FinancingFragment_ViewBinding implements Unbinder {
  private FinancingFragment target;

  @UiThread
  public FinancingFragment_ViewBinding(FinancingFragment target, View source) {
    this.target = target;

    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", RaldenoWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.wv = null;
  }
}
