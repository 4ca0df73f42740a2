/*
 * Binds the password recovery screen's phone, code and new-password inputs and its two buttons,
 * and routes taps on both buttons to the activity's onClick(View). The two-argument constructor
 * does the work; the one-argument form searches the window's decor view. unbind nulls all five
 * fields, removes the two listeners and throws if called again.
 */
package com.raldeno.workershome.login_and_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds FindPwdActivity's views from its layout and wires its click targets.
 */
public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View btnFindpwdCodeView;

  private View btnRegisterView;

  /**
   * Uses the window's decor view as the search root, so it only succeeds after setContentView has
   * installed a layout that contains these ids.
   */
  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_findpwd_code, "field 'btnFindpwdCode' and method 'onClick'");
    target.btnFindpwdCode = Utils.castView(view, R.id.btn_findpwd_code, "field 'btnFindpwdCode'", Button.class);
    btnFindpwdCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The id is btn_Register with a capital R; the layout's id must match it exactly.
    view = Utils.findRequiredView(source, R.id.btn_Register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_Register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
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
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnFindpwdCode = null;
    target.etPwd = null;
    target.btnRegister = null;

    // Listeners are cleared through the saved views because the activity's button fields were
    // nulled above.
    btnFindpwdCodeView.setOnClickListener(null);
    btnFindpwdCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
