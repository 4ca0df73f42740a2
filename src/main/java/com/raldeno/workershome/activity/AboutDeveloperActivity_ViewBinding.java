/*
 * Binds AboutDeveloperActivity's single image view from its layout when constructed and releases
 * it on unbind; no click listener is set, so there is nothing else to undo.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds AboutDeveloperActivity's image view.
 */
public class AboutDeveloperActivity_ViewBinding implements Unbinder {
  private AboutDeveloperActivity target;

  @UiThread
  public AboutDeveloperActivity_ViewBinding(AboutDeveloperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutDeveloperActivity_ViewBinding(AboutDeveloperActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not an ImageView; the quoted
    // text names the field in that message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDeveloperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
