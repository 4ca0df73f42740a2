/*
 * Looks up the photo container and the description text inside the fragment's root view and stores
 * them in its fields; unbind nulls both and throws if called a second time. No listeners are
 * attached, so the binding keeps no views of its own.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds the fragment's views from the root view it passes in.
 */
public class ServiceDetailFragment_ViewBinding implements Unbinder {
  private ServiceDetailFragment target;

  @UiThread
  public ServiceDetailFragment_ViewBinding(ServiceDetailFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if source has no ll_photos or that view is not a LinearLayout.
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPhotos = null;
    target.tvDescribe = null;
  }
}
