/*
 * Binds ReceiveRobOrderDetailActivity's fields to views found by id under a root view, and sends
 * clicks on four image views to the activity's onViewClicked. Each lookup throws if its id is
 * missing or the view has another type, so the layout must hold all nineteen views. The four
 * clickable views are also kept here, so that unbind can null the activity's fields and then
 * detach their listeners; a second unbind throws.
 */
package com.raldeno.workershome.rob_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class ReceiveRobOrderDetailActivity_ViewBinding implements Unbinder {
  private ReceiveRobOrderDetailActivity target;

  /**
   * The views that carry click listeners, kept so unbind can remove those listeners after the
   * activity's fields are nulled.
   */
  private View ivCallPhoneClick;
  private View ivChatClick;
  private View ivCallShopPhoneClick;
  private View ivShopChatClick;

  @UiThread
  public ReceiveRobOrderDetailActivity_ViewBinding(ReceiveRobOrderDetailActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveRobOrderDetailActivity_ViewBinding(final ReceiveRobOrderDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each of the four clickable lookups.
    View view;
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
    target.tvRobCate = Utils.findRequiredViewAsType(source, R.id.tv_rob_cate, "field 'tvRobCate'", TextView.class);
    target.tvAppointmentName = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tvAppointmentName'", TextView.class);
    target.tvAppointmentDistance = Utils.findRequiredViewAsType(source, R.id.tv_appointment_distance, "field 'tvAppointmentDistance'", TextView.class);
    target.tvAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_address, "field 'tvAppointmentAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.rvRobPic = Utils.findRequiredViewAsType(source, R.id.rv_rob_pic, "field 'rvRobPic'", RecyclerView.class);
    target.flType = Utils.findRequiredViewAsType(source, R.id.fl_type, "field 'flType'", FrameLayout.class);
    // The view is found as a plain View first, so the same object can be both cast into the field
    // and given the listener; the description string names the field and method in the error a
    // missing id raises.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    ivCallPhoneClick = view;
    // ButterKnife's debouncing listener lets a click through only when no other debounced click is
    // pending, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so onViewClicked must tell them apart by
        // the id of the view it is given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShopPic = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic, "field 'ivShopPic'", ImageView.class);
    target.tvShopNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_phone, "field 'tvShopNamePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_shop_phone, "field 'ivCallShopPhone' and method 'onViewClicked'");
    target.ivCallShopPhone = Utils.castView(view, R.id.iv_call_shop_phone, "field 'ivCallShopPhone'", ImageView.class);
    ivCallShopPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_chat, "field 'ivShopChat' and method 'onViewClicked'");
    target.ivShopChat = Utils.castView(view, R.id.iv_shop_chat, "field 'ivShopChat'", ImageView.class);
    ivShopChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopCredit = Utils.findRequiredViewAsType(source, R.id.tv_shop_credit, "field 'tvShopCredit'", TextView.class);
    target.tvShopVolume = Utils.findRequiredViewAsType(source, R.id.tv_shop_volume, "field 'tvShopVolume'", TextView.class);
    target.llShopDetail = Utils.findRequiredViewAsType(source, R.id.ll_shop_detail, "field 'llShopDetail'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads and clears target before anything else, so a second call fails at the check instead of
    // touching fields again.
    ReceiveRobOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPostTime = null;
    target.tvRobCate = null;
    target.tvAppointmentName = null;
    target.tvAppointmentDistance = null;
    target.tvAppointmentAddress = null;
    target.tvTime = null;
    target.tvDescribe = null;
    target.rvRobPic = null;
    target.flType = null;
    target.ivCallPhone = null;
    target.ivChat = null;
    target.ivShopPic = null;
    target.tvShopNamePhone = null;
    target.ivCallShopPhone = null;
    target.ivShopChat = null;
    target.tvShopName = null;
    target.tvShopCredit = null;
    target.tvShopVolume = null;
    target.llShopDetail = null;

    // Removing the listeners stops these views from holding the activity through them after
    // unbinding.
    ivCallPhoneClick.setOnClickListener(null);
    ivCallPhoneClick = null;
    ivChatClick.setOnClickListener(null);
    ivChatClick = null;
    ivCallShopPhoneClick.setOnClickListener(null);
    ivCallShopPhoneClick = null;
    ivShopChatClick.setOnClickListener(null);
    ivShopChatClick = null;
  }
}
