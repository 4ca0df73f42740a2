/*
 * Binds the appointment-time screen's tab layout, pager and appointment button to the activity.
 * Clicks on the left header button are routed to onViewClicked(). unbind clears the three fields
 * and that listener, and it may run only once.
 */
package com.raldeno.workershome.rob_order;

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

public class RobAppointmentTimeActivity_ViewBinding implements Unbinder {
  private RobAppointmentTimeActivity target;

  /**
   * The header button has no field in the activity, so this binder field is the only handle unbind
   * has for removing its listener.
   */
  private View btnLeftIbView;

  @UiThread
  public RobAppointmentTimeActivity_ViewBinding(RobAppointmentTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobAppointmentTimeActivity_ViewBinding(final RobAppointmentTimeActivity target, View source) {
    this.target = target;

    View view;
    // The field named tb receives the TabLayout found under id tl. The lookup throws if that id is
    // missing or holds another view type.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tb'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The appointment button is only stored; this binder attaches no listener to it.
    target.btnAppointment = Utils.findRequiredViewAsType(source, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    // This view is looked up only to attach the listener. The quoted text names just the method
    // for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_left_ib, "method 'onViewClicked'");
    btnLeftIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RobAppointmentTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.vp = null;
    target.btnAppointment = null;

    btnLeftIbView.setOnClickListener(null);
    btnLeftIbView = null;
  }
}
