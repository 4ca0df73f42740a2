/*
 * Binds the withdrawal screen: the available amount, the bank-card row, the amount input, the
 * withdraw button, and the card's picture, bank name and number. The bank row and the withdraw
 * button both call the activity's onClick(View) with the clicked view, so that method tells them
 * apart by the view. unbind clears all seven fields and both listeners, and it throws if called
 * twice.
 */
package com.raldeno.workershome.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds WithdrawCashActivity's views from its layout and wires its click targets.
 */
public class WithdrawCashActivity_ViewBinding implements Unbinder {
  private WithdrawCashActivity target;

  /**
   * This field and the next are kept only so unbind can detach the two listeners.
   */
  private View ivWithdrawBankView;

  private View btnWithdrawView;

  @UiThread
  public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
    this.target = target;

    View view;
    target.tvAvailableCash = Utils.findRequiredViewAsType(source, R.id.tv_available_cash, "field 'tvAvailableCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_withdraw_bank, "field 'ivWithdrawBank' and method 'onClick'");
    // The bank row is cast to RelativeLayout; castView throws if the layout holds another type
    // under this id.
    target.ivWithdrawBank = Utils.castView(view, R.id.iv_withdraw_bank, "field 'ivWithdrawBank'", RelativeLayout.class);
    ivWithdrawBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The amount input gets no listener here; the binder only stores the field.
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWithdrawPic = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_pic, "field 'ivWithdrawPic'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.tvAvailableCash = null;
    target.ivWithdrawBank = null;
    target.etWithdrawMoney = null;
    target.btnWithdraw = null;
    target.ivWithdrawPic = null;
    target.tvBankName = null;
    target.tvBankNumber = null;

    // Removing the listeners breaks each view's reference to the activity captured by its
    // listener.
    ivWithdrawBankView.setOnClickListener(null);
    ivWithdrawBankView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
