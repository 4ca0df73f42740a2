/*
 * Binds the login screen's username and password inputs, the login and find-password buttons and
 * two icon views, searching the activity's decor view by default. All four tappable views forward
 * to the activity's single onClick(View), wrapped so that a rapid second tap is dropped. The
 * constructor binds and wires everything in one pass; unbind may follow at most once and clears
 * the six fields and the four listeners.
 */
package com.raldeno.workershome.login_and_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds LoginActivity's views from its layout and wires its click targets.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  private View btnFindpwdView;

  private View ivLoginQqView;

  private View ivLoginWeixinView;

  /**
   * Convenience form for an activity. It searches the window's decor view, which holds the content
   * only after setContentView; calling it earlier makes the first lookup throw.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The inputs get no listener, so they are bound by type alone and no view reference is kept
    // for them.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_findpwd, "field 'btnFindpwd' and method 'onClick'");
    target.btnFindpwd = Utils.castView(view, R.id.btn_findpwd, "field 'btnFindpwd'", Button.class);
    btnFindpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onClick'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    ivLoginQqView = view;
    // The two icon views reach the same onClick as the buttons; the activity tells them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weixin, "field 'ivLoginWeixin' and method 'onClick'");
    target.ivLoginWeixin = Utils.castView(view, R.id.iv_login_weixin, "field 'ivLoginWeixin'", ImageView.class);
    ivLoginWeixinView = view;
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
    LoginActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnFindpwd = null;
    target.ivLoginQq = null;
    target.ivLoginWeixin = null;

    // Each saved view drops its listener, which captured the activity, so the views no longer
    // reference it.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnFindpwdView.setOnClickListener(null);
    btnFindpwdView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
    ivLoginWeixinView.setOnClickListener(null);
    ivLoginWeixinView = null;
  }
}
