/*
 * Looks up the settings screen's rows, labels and logout button by id in a root view and stores
 * them in the activity's fields. Clicks on the nine clickable views all go to the activity's
 * single onClick(View). Each clickable view is also kept in a field of this binder so unbind can
 * detach its listener later. The constructor needs the activity's layout already set. unbind may
 * run only once; a second call throws.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds SettingActivity's views from its layout and wires its click targets.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove this row's listener; the other fields ending in View below do
   * the same for their own views.
   */
  private View rlSettingPwdView;

  private View rlSettingAboutView;

  private View rlSettingFeedbackView;

  private View rlSettingCashView;

  private View btnLogoutView;

  private View rlSettingMessageView;

  private View rlSettingVersionView;

  private View rlSettingSupportView;

  private View rlSettingContactView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so every view of the content layout is
    // reachable. If the layout is not set yet, the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error. castView then throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_setting_pwd, "field 'rlSettingPwd' and method 'onClick'");
    target.rlSettingPwd = Utils.castView(view, R.id.rl_setting_pwd, "field 'rlSettingPwd'", RelativeLayout.class);
    rlSettingPwdView = view;
    // The anonymous listener captures the activity, so the view keeps it reachable until unbind
    // clears the listener. Debouncing ignores a click that arrives before the re-enable posted by
    // the previous click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row passes the clicked view, so onClick has to tell the nine targets apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    // A view with no listener is found and type-checked in one call, with the same missing-view
    // and wrong-type errors as the clickable rows.
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "field 'rlSettingAbout' and method 'onClick'");
    target.rlSettingAbout = Utils.castView(view, R.id.rl_setting_about, "field 'rlSettingAbout'", RelativeLayout.class);
    rlSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "field 'rlSettingFeedback' and method 'onClick'");
    target.rlSettingFeedback = Utils.castView(view, R.id.rl_setting_feedback, "field 'rlSettingFeedback'", RelativeLayout.class);
    rlSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_cash, "field 'rlSettingCash' and method 'onClick'");
    target.rlSettingCash = Utils.castView(view, R.id.rl_setting_cash, "field 'rlSettingCash'", RelativeLayout.class);
    rlSettingCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettingCash = Utils.findRequiredViewAsType(source, R.id.tv_setting_cash, "field 'tvSettingCash'", TextView.class);
    // The logout control is cast to Button rather than RelativeLayout; a layout that puts another
    // type under this id makes the cast throw.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettingVersonName = Utils.findRequiredViewAsType(source, R.id.tv_setting_verson_name, "field 'tvSettingVersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_message, "field 'rlSettingMessage' and method 'onClick'");
    target.rlSettingMessage = Utils.castView(view, R.id.rl_setting_message, "field 'rlSettingMessage'", RelativeLayout.class);
    rlSettingMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_version, "field 'rlSettingVersion' and method 'onClick'");
    target.rlSettingVersion = Utils.castView(view, R.id.rl_setting_version, "field 'rlSettingVersion'", RelativeLayout.class);
    rlSettingVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_support, "field 'rlSettingSupport' and method 'onClick'");
    target.rlSettingSupport = Utils.castView(view, R.id.rl_setting_support, "field 'rlSettingSupport'", RelativeLayout.class);
    rlSettingSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_contact, "field 'rlSettingContact' and method 'onClick'");
    target.rlSettingContact = Utils.castView(view, R.id.rl_setting_contact, "field 'rlSettingContact'", RelativeLayout.class);
    rlSettingContactView = view;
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
    // Copying to a local before clearing the field lets the rest of the method still reach the
    // activity, while a later call sees null and throws.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops them from holding views of a layout that is being torn
    // down.
    target.rlSettingPwd = null;
    target.tvSettingVersion = null;
    target.rlSettingAbout = null;
    target.rlSettingFeedback = null;
    target.rlSettingCash = null;
    target.tvSettingCash = null;
    target.btnLogout = null;
    target.tvSettingVersonName = null;
    target.rlSettingMessage = null;
    target.rlSettingVersion = null;
    target.rlSettingSupport = null;
    target.rlSettingContact = null;

    // Removing each listener drops the view's reference back to the activity; each holder field is
    // then cleared too.
    rlSettingPwdView.setOnClickListener(null);
    rlSettingPwdView = null;
    rlSettingAboutView.setOnClickListener(null);
    rlSettingAboutView = null;
    rlSettingFeedbackView.setOnClickListener(null);
    rlSettingFeedbackView = null;
    rlSettingCashView.setOnClickListener(null);
    rlSettingCashView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlSettingMessageView.setOnClickListener(null);
    rlSettingMessageView = null;
    rlSettingVersionView.setOnClickListener(null);
    rlSettingVersionView = null;
    rlSettingSupportView.setOnClickListener(null);
    rlSettingSupportView = null;
    rlSettingContactView.setOnClickListener(null);
    rlSettingContactView = null;
  }
}
