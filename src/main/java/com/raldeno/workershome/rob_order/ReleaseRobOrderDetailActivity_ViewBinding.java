/*
 * Attaches an activity's views by id and wires four image buttons to one click handler, then
 * undoes all of it. The two-argument constructor looks up each view in the given root, casts it to
 * the declared widget type and stores it in the activity's fields; the one-argument form uses the
 * window's decor view as that root. The four clickable views are also kept here so unbind can
 * detach their listeners. unbind may be called only once, and after it the activity's bound fields
 * are all null.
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

public class ReleaseRobOrderDetailActivity_ViewBinding implements Unbinder {
  private ReleaseRobOrderDetailActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own ivCallPhone field is
   * cleared separately.
   */
  private View ivCallPhoneView;

  private View ivChatView;

  private View ivCallShopPhoneView;

  private View ivShopChatView;

  @UiThread
  public ReleaseRobOrderDetailActivity_ViewBinding(ReleaseRobOrderDetailActivity target) {
    // Searching from the decor view covers the whole window, so every id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseRobOrderDetailActivity_ViewBinding(final ReleaseRobOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so a layout that drops one of these ids fails here at construction instead
    // of leaving a null field.
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
    target.tvRobCate = Utils.findRequiredViewAsType(source, R.id.tv_rob_cate, "field 'tvRobCate'", TextView.class);
    target.tvAppointmentName = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tvAppointmentName'", TextView.class);
    target.tvAppointmentDistance = Utils.findRequiredViewAsType(source, R.id.tv_appointment_distance, "field 'tvAppointmentDistance'", TextView.class);
    target.tvAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_address, "field 'tvAppointmentAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.rvRobPic = Utils.findRequiredViewAsType(source, R.id.rv_rob_pic, "field 'rvRobPic'", RecyclerView.class);
    target.flType = Utils.findRequiredViewAsType(source, R.id.fl_type, "field 'flType'", FrameLayout.class);
    // The description names both the field and the handler because this one view serves both;
    // lookup and cast are split so the raw View can also be stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    ivCallPhoneView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable images call the same handler with the clicked view, so the activity
        // has to tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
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
    ivCallShopPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_chat, "field 'ivShopChat' and method 'onViewClicked'");
    target.ivShopChat = Utils.castView(view, R.id.iv_shop_chat, "field 'ivShopChat'", ImageView.class);
    ivShopChatView = view;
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

  @Override
  @CallSuper
  public void unbind() {
    ReleaseRobOrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so views are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the check above trip on any later call.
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

    // The listeners hold the activity through target, so they are detached before the stored views
    // are dropped.
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    ivCallShopPhoneView.setOnClickListener(null);
    ivCallShopPhoneView = null;
    ivShopChatView.setOnClickListener(null);
    ivShopChatView = null;
  }
}
