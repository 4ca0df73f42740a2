/*
 * Binds a TabLayout, a ViewPager and a Button of a ModifyAppointmentTimeActivity; only the button
 * gets a listener. unbind nulls the three fields and detaches that listener, and may run only
 * once.
 */
package com.raldeno.workershome.myinfo;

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
 * Binds the date tabs, the slot pager and the modify button, whose taps reach onClick.
 */
public class ModifyAppointmentTimeActivity_ViewBinding implements Unbinder {
  private ModifyAppointmentTimeActivity target;

  private View btnModifyView;

  @UiThread
  public ModifyAppointmentTimeActivity_ViewBinding(ModifyAppointmentTimeActivity target) {
    // The decor view must already contain the content layout, or the required lookups throw
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAppointmentTimeActivity_ViewBinding(final ModifyAppointmentTimeActivity target, View source) {
    this.target = target;

    View view;
    // tl and vp are stored as found; findRequiredViewAsType throws if either id is missing or
    // holds another view type.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onClick gets no view, because the button is the only click target.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAppointmentTimeActivity target = this.target;
    // A second call fails, because this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.vp = null;
    target.btnModify = null;

    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
  }
}
