/*
 * Binds AppointmentActivity's address, name and time texts, the service-project flex layout and
 * three tappable views: the address row, the time row and the booking button. All three taps go to
 * the activity's onClick(View), which gets the tapped view to branch on. The tappable views are
 * also held in private fields, so unbind can detach their listeners after nulling the activity's
 * seven fields.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;

/**
 * Binds AppointmentActivity's views; the address row, time row and booking button call onClick.
 */
public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  /**
   * One saved view per tappable item; each is nulled after its listener is removed.
   */
  private View llAppointmentAddressView;

  private View btnAppointmentView;

  private View llAppointmentTimeView;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    target.tvAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_address, "field 'tvAppointmentAddress'", TextView.class);
    target.tvAppointmentName = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tvAppointmentName'", TextView.class);
    // The row is looked up as a plain View and then cast to LinearLayout, so the same object gets
    // both the field and the listener; a wrong type throws with the quoted name.
    view = Utils.findRequiredView(source, R.id.ll_appointment_address, "field 'llAppointmentAddress' and method 'onClick'");
    target.llAppointmentAddress = Utils.castView(view, R.id.ll_appointment_address, "field 'llAppointmentAddress'", LinearLayout.class);
    llAppointmentAddressView = view;
    // Debounced: a second tap before the listener re-enables on the main thread is ignored, so one
    // tap on the booking button does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.fblAppointmentServiceProject = Utils.findRequiredViewAsType(source, R.id.fbl_appointment_service_project, "field 'fblAppointmentServiceProject'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onClick'");
    target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    btnAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time row's listener is set after the booking button's; the lookups are independent, so
    // their order only decides which fields are already set if a later one throws.
    view = Utils.findRequiredView(source, R.id.ll_appointment_time, "field 'llAppointmentTime' and method 'onClick'");
    target.llAppointmentTime = Utils.castView(view, R.id.ll_appointment_time, "field 'llAppointmentTime'", LinearLayout.class);
    llAppointmentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointmentAddress = null;
    target.tvAppointmentName = null;
    target.llAppointmentAddress = null;
    target.tvAppointmentTime = null;
    target.fblAppointmentServiceProject = null;
    target.btnAppointment = null;
    target.llAppointmentTime = null;

    // Uses the saved views, not the nulled target fields, to remove the three listeners.
    llAppointmentAddressView.setOnClickListener(null);
    llAppointmentAddressView = null;
    btnAppointmentView.setOnClickListener(null);
    btnAppointmentView = null;
    llAppointmentTimeView.setOnClickListener(null);
    llAppointmentTimeView = null;
  }
}
