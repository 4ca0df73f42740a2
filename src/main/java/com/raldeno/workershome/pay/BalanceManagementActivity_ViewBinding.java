/*
 * Connects BalanceManagementActivity's views to its layout and undoes it. The constructor finds
 * the total text, the recharge and cash texts and the record list by id in the given root, failing
 * on a missing or mistyped view. It sends taps on the recharge and cash texts through
 * DebouncingOnClickListener to the single target.onClick(View), which tells them apart by id.
 * unbind clears all four fields and both listeners, and it may run only once.
 */
package com.raldeno.workershome.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class BalanceManagementActivity_ViewBinding implements Unbinder {
  private BalanceManagementActivity target;

  /**
   * The two click views are kept only so unbind can remove their listeners.
   */
  private View tvRechargeView;

  private View tvCashView;

  @UiThread
  public BalanceManagementActivity_ViewBinding(BalanceManagementActivity target) {
    // Searches the window's decor view, so setContentView must have run first, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceManagementActivity_ViewBinding(final BalanceManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so the activity's switch can read its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onClick'");
    target.tvCash = Utils.castView(view, R.id.tv_cash, "field 'tvCash'", TextView.class);
    tvCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvBalance = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'rvBalance'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceManagementActivity target = this.target;
    // Calling unbind again throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvRecharge = null;
    target.tvCash = null;
    target.rvBalance = null;

    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvCashView.setOnClickListener(null);
    tvCashView = null;
  }
}
