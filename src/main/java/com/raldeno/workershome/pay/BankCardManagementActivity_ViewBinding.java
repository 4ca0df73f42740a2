/*
 * Connects BankCardManagementActivity to its layout for ButterKnife. The two-argument constructor
 * finds rv_bank_card under the given source view and assigns it to rvBankCard; the one-argument
 * form uses the activity's decor view as that source. unbind nulls the field and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.raldeno.workershome.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BankCardManagementActivity_ViewBinding implements Unbinder {
  private BankCardManagementActivity target;

  @UiThread
  public BankCardManagementActivity_ViewBinding(BankCardManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardManagementActivity_ViewBinding(BankCardManagementActivity target, View source) {
    this.target = target;

    target.rvBankCard = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'rvBankCard'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBankCard = null;
  }
}
