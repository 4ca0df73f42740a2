/*
 * Binds ten views of an InfoActivity: five plain fields (one ImageView and four TextViews) and
 * five RelativeLayout rows whose taps all go to onClick(View). Each row is looked up with
 * findRequiredView, cast, stored on the activity, kept in a field here, then given a debouncing
 * listener. unbind nulls all ten activity fields before detaching the five listeners, and a second
 * unbind throws.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds InfoActivity's views from its layout and wires its click targets.
 */
public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private InfoActivity target;

  /**
   * These five View fields mirror the clickable rows, so unbind can still reach them after the
   * activity's fields are nulled.
   */
  private View rlAvatarView;

  private View rlInfoNameView;

  private View rlInfoPhoneView;

  private View rlInfoGenderView;

  private View rlInfoBirthdayView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Uses the decor view as root, which only holds these ids once the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // Each plain field is followed by its clickable row; any missing id aborts construction with
    // an IllegalStateException naming the field.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    rlAvatarView = view;
    // Every row shares onClick(View), and the passed view is how the activity tells which of the
    // five rows was tapped. The debouncing listener drops a repeat tap until its posted re-enable
    // step runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info_name, "field 'rlInfoName' and method 'onClick'");
    target.rlInfoName = Utils.castView(view, R.id.rl_info_name, "field 'rlInfoName'", RelativeLayout.class);
    rlInfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tvInfoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info_phone, "field 'rlInfoPhone' and method 'onClick'");
    target.rlInfoPhone = Utils.castView(view, R.id.rl_info_phone, "field 'rlInfoPhone'", RelativeLayout.class);
    rlInfoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfoGender = Utils.findRequiredViewAsType(source, R.id.tv_info_gender, "field 'tvInfoGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info_gender, "field 'rlInfoGender' and method 'onClick'");
    target.rlInfoGender = Utils.castView(view, R.id.rl_info_gender, "field 'rlInfoGender'", RelativeLayout.class);
    rlInfoGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_info_birthday, "field 'tvInfoBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info_birthday, "field 'rlInfoBirthday' and method 'onClick'");
    target.rlInfoBirthday = Utils.castView(view, R.id.rl_info_birthday, "field 'rlInfoBirthday'", RelativeLayout.class);
    rlInfoBirthdayView = view;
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
    InfoActivity target = this.target;
    // Fails on a second call, because the first call nulls this.target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.rlAvatar = null;
    target.tvInfoName = null;
    target.rlInfoName = null;
    target.tvInfoPhone = null;
    target.rlInfoPhone = null;
    target.tvInfoGender = null;
    target.rlInfoGender = null;
    target.tvInfoBirthday = null;
    target.rlInfoBirthday = null;

    // Removing the listeners breaks the link from each row back to the activity captured in its
    // anonymous listener.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlInfoNameView.setOnClickListener(null);
    rlInfoNameView = null;
    rlInfoPhoneView.setOnClickListener(null);
    rlInfoPhoneView = null;
    rlInfoGenderView.setOnClickListener(null);
    rlInfoGenderView = null;
    rlInfoBirthdayView.setOnClickListener(null);
    rlInfoBirthdayView = null;
  }
}
