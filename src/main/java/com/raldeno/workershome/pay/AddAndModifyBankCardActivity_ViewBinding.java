/*
 * Wires AddAndModifyBankCardActivity's fields to its layout and releases them again. The
 * constructor looks up the four EditTexts and the button by id in the given root view, and fails
 * if any is missing or of the wrong type. It routes button taps through a
 * DebouncingOnClickListener to target.onClick(). unbind clears the fields and the listener, and it
 * may be called only once.
 */
package com.raldeno.workershome.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class AddAndModifyBankCardActivity_ViewBinding implements Unbinder {
  private AddAndModifyBankCardActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnBankCardView;

  @UiThread
  public AddAndModifyBankCardActivity_ViewBinding(AddAndModifyBankCardActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAndModifyBankCardActivity_ViewBinding(final AddAndModifyBankCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.etBankCardPerson = Utils.findRequiredViewAsType(source, R.id.et_bank_card_person, "field 'etBankCardPerson'", EditText.class);
    target.etBankCardName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_name, "field 'etBankCardName'", EditText.class);
    target.etBankCardDetailName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_detail_name, "field 'etBankCardDetailName'", EditText.class);
    target.etBankCardCode = Utils.findRequiredViewAsType(source, R.id.et_bank_card_code, "field 'etBankCardCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bank_card, "field 'btnBankCard' and method 'onClick'");
    target.btnBankCard = Utils.castView(view, R.id.btn_bank_card, "field 'btnBankCard'", Button.class);
    btnBankCardView = view;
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
    AddAndModifyBankCardActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankCardPerson = null;
    target.etBankCardName = null;
    target.etBankCardDetailName = null;
    target.etBankCardCode = null;
    target.btnBankCard = null;

    btnBankCardView.setOnClickListener(null);
    btnBankCardView = null;
  }
}
