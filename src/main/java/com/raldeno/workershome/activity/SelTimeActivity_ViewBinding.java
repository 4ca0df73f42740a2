/*
 * Binds SelTimeActivity's tab layout, view pager and button, and sends button taps to the
 * activity's no-argument onClick. The button is saved in its own field, so unbind can detach the
 * listener once the activity's fields are null.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds SelTimeActivity's tabs and pager; the confirm button calls onClick.
 */
public class SelTimeActivity_ViewBinding implements Unbinder {
  private SelTimeActivity target;

  private View btnView;

  @UiThread
  public SelTimeActivity_ViewBinding(SelTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelTimeActivity_ViewBinding(final SelTimeActivity target, View source) {
    this.target = target;

    View view;
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The button is found as a plain View so the same object can be cast for the field and given
    // the listener; a missing id or a view that is not a Button throws.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.vp = null;
    target.btn = null;

    // Detaching before dropping the reference keeps the view from pointing at a listener that
    // still captures the activity.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
