/*
 * Binds the activity's rvWithdrawal field to the rv_withdrawal view, and unbind nulls both that
 * field and the held activity.
 */
package com.raldeno.workershome.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class WithdrawalAppointmentActivity_ViewBinding implements Unbinder {
  private WithdrawalAppointmentActivity target;

  @UiThread
  public WithdrawalAppointmentActivity_ViewBinding(WithdrawalAppointmentActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAppointmentActivity_ViewBinding(WithdrawalAppointmentActivity target,
      View source) {
    this.target = target;

    target.rvWithdrawal = Utils.findRequiredViewAsType(source, R.id.rv_withdrawal, "field 'rvWithdrawal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalAppointmentActivity target = this.target;
    // The first unbind clears target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWithdrawal = null;
  }
}
