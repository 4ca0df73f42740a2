/*
 * Binds the order payment screen: the toolbar, shop picture and names, amount and service labels,
 * four payment radio buttons with their group, and the payment button. Only the payment button
 * gets a click listener, and it calls the activity's onClick() with no argument. That method
 * therefore has to read the chosen payment type from the bound fields, not from a clicked view.
 * unbind clears every field and then the one listener, and a second call throws.
 */
package com.raldeno.workershome.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RoundedImageView;

/**
 * Binds OrderPayActivity's views from its layout and wires its click targets.
 */
public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Held only so unbind can detach the payment button's listener.
   */
  private View btnPaymentView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Searches the whole window from its decor view, so the activity's layout has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The exception stops
    // binding there, so fields bound later stay unset.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvServiceExplain = Utils.findRequiredViewAsType(source, R.id.tv_service_explain, "field 'tvServiceExplain'", TextView.class);
    target.rbWxPay = Utils.findRequiredViewAsType(source, R.id.rb_wx_pay, "field 'rbWxPay'", RadioButton.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_ali_pay, "field 'rbAliPay'", RadioButton.class);
    target.rbYlPay = Utils.findRequiredViewAsType(source, R.id.rb_yl_pay, "field 'rbYlPay'", RadioButton.class);
    target.rbYePay = Utils.findRequiredViewAsType(source, R.id.rb_ye_pay, "field 'rbYePay'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onClick'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", Button.class);
    btnPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onClick() takes no parameters.
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind finds the field already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvServiceExplain = null;
    target.rbWxPay = null;
    target.rbAliPay = null;
    target.rbYlPay = null;
    target.rbYePay = null;
    target.rgPayType = null;
    target.btnPayment = null;
    target.tvTitle = null;
    target.ibRight = null;
    target.tvRight = null;
    target.tvOrderAmount = null;
    target.tvShopName = null;
    target.tvServiceType = null;

    // Detaching the listener drops the button's reference to the activity captured by the
    // anonymous listener.
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
  }
}
