/*
 * Binds ChangePaymentActivity's fields to the views in its layout through ButterKnife and routes
 * clicks on btn_payment to its onClick(). The two-argument constructor looks up each id under the
 * source view, and the one-argument form uses the activity's decor view as that source. unbind
 * reverses the work: it nulls every bound field, detaches the button listener and clears target. A
 * second call to unbind throws IllegalStateException.
 */
package com.raldeno.workershome.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class ChangePaymentActivity_ViewBinding implements Unbinder {
  private ChangePaymentActivity target;

  /**
   * Kept so that unbind can remove the click listener installed in the constructor.
   */
  private View btnPaymentView;

  @UiThread
  public ChangePaymentActivity_ViewBinding(ChangePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePaymentActivity_ViewBinding(final ChangePaymentActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_ali_pay, "field 'rbAliPay'", RadioButton.class);
    target.rbWxPay = Utils.findRequiredViewAsType(source, R.id.rb_wx_pay, "field 'rbWxPay'", RadioButton.class);
    target.rbYlPay = Utils.findRequiredViewAsType(source, R.id.rb_yl_pay, "field 'rbYlPay'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    // The button is looked up once and used for both the field and the listener. The description
    // names both uses, so a missing view is reported against each of them.
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", Button.class);
    btnPaymentView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, ahead of the okClick lock inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rbYePay = Utils.findRequiredViewAsType(source, R.id.rb_ye_pay, "field 'rbYePay'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.llRecharge = null;
    target.rbAliPay = null;
    target.rbWxPay = null;
    target.rbYlPay = null;
    target.rgPayType = null;
    target.btnPayment = null;
    target.rbYePay = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the cleared target.
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
  }
}
