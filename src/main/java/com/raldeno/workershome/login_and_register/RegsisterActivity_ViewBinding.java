/*
 * Binds the registration screen: phone, code and password inputs, plus a code button, a register
 * button and an agreement text, all looked up in the activity's layout. The three tappable views
 * forward to the activity's onClick(View) through debouncing listeners; the text inputs are only
 * stored. unbind nulls the six fields, detaches the three listeners through the views saved here,
 * and rejects a second call.
 */
package com.raldeno.workershome.login_and_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds RegsisterActivity's views from its layout and wires its click targets.
 */
public class RegsisterActivity_ViewBinding implements Unbinder {
  private RegsisterActivity target;

  private View btnRegisterCodeView;

  private View btnRegisterView;

  private View tvAgreementView;

  /**
   * Searches the window's decor view, so call it only after setContentView; a lookup that finds
   * nothing throws IllegalStateException naming the field.
   */
  @UiThread
  public RegsisterActivity_ViewBinding(RegsisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegsisterActivity_ViewBinding(final RegsisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Binding runs in this fixed order, so a failure here leaves etPhone already assigned and the
    // later fields still unset.
    view = Utils.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode' and method 'onClick'");
    target.btnRegisterCode = Utils.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'", Button.class);
    btnRegisterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_Register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_Register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement text is wired like a button: a tap on it reaches onClick with this view.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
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
    RegsisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnRegisterCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.tvAgreement = null;

    // Removed through the saved views because the activity's fields are already null; otherwise
    // each view would keep a listener that refers to the activity.
    btnRegisterCodeView.setOnClickListener(null);
    btnRegisterCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
