/*
 * Binds thirty views of an OrderDetailActivity, storing each in a field. Three ImageViews,
 * iv_call_shop, iv_call_appointment and iv_chat, get debouncing listeners that call onClick(View).
 * Construction walks the layout in one pass, so the first missing or mistyped id stops it with an
 * IllegalStateException and leaves later fields unset. unbind nulls all thirty activity fields,
 * then removes the three listeners, and refuses a second call.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RoundedImageView;

/**
 * Binds the order detail views and sends the call and chat icons to onClick.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to reject a repeat call.
   */
  private OrderDetailActivity target;

  /**
   * These three fields keep the clickable views, so unbind can detach their listeners even though
   * it nulls the activity's copies first.
   */
  private View ivCallShopView;

  private View ivCallAppointmentView;

  private View ivChatView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view at iv_avatar must be a RoundedImageView; any other type makes the cast step throw
    // an IllegalStateException.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvLegalName = Utils.findRequiredViewAsType(source, R.id.tv_legal_name, "field 'tvLegalName'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    // Looked up as a plain View, so the one object can be cast into the field, kept in
    // ivCallShopView and given its listener.
    view = Utils.findRequiredView(source, R.id.iv_call_shop, "field 'ivCallShop' and method 'onClick'");
    target.ivCallShop = Utils.castView(view, R.id.iv_call_shop, "field 'ivCallShop'", ImageView.class);
    ivCallShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three icons call the same onClick, which receives the tapped view to tell them
        // apart. A repeat tap is dropped until the listener's posted re-enable step runs.
        target.onClick(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    // Both fbl_service_project and fbl_appointment_service_project must hold FlexboxLayout views,
    // or construction throws.
    target.fblServiceProject = Utils.findRequiredViewAsType(source, R.id.fbl_service_project, "field 'fblServiceProject'", FlexboxLayout.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvDoorToDoor = Utils.findRequiredViewAsType(source, R.id.tv_door_to_door, "field 'tvDoorToDoor'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tvBond'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAppointmentName = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tvAppointmentName'", TextView.class);
    target.tvAppointmentPhone = Utils.findRequiredViewAsType(source, R.id.tv_appointment_phone, "field 'tvAppointmentPhone'", TextView.class);
    target.tvAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointment_address, "field 'tvAppointmentAddress'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.fblAppointmentServiceProject = Utils.findRequiredViewAsType(source, R.id.fbl_appointment_service_project, "field 'fblAppointmentServiceProject'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_call_appointment, "field 'ivCallAppointment' and method 'onClick'");
    target.ivCallAppointment = Utils.castView(view, R.id.iv_call_appointment, "field 'ivCallAppointment'", ImageView.class);
    ivCallAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, so any view type at view_call_appointment is accepted.
    target.viewCallAppointment = Utils.findRequiredView(source, R.id.view_call_appointment, "field 'viewCallAppointment'");
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onClick'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like viewCallAppointment, this is taken as a plain View with no type check.
    target.viewChat = Utils.findRequiredView(source, R.id.view_chat, "field 'viewChat'");
    target.tvAppointmentState = Utils.findRequiredViewAsType(source, R.id.tv_appointment_state, "field 'tvAppointmentState'", TextView.class);
    // The last five lookups have no listeners, so unbind only nulls their fields.
    target.flType = Utils.findRequiredViewAsType(source, R.id.fl_type, "field 'flType'", FrameLayout.class);
    target.llOrderTaking = Utils.findRequiredViewAsType(source, R.id.ll_order_taking, "field 'llOrderTaking'", LinearLayout.class);
    target.tvLayoutOrderLeft = Utils.findRequiredViewAsType(source, R.id.tv_layout_order_left, "field 'tvLayoutOrderLeft'", TextView.class);
    target.tvLayoutOrderRight = Utils.findRequiredViewAsType(source, R.id.tv_layout_order_right, "field 'tvLayoutOrderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // The first unbind nulls this.target before clearing anything, so a second call stops here
    // with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The thirty fields are nulled in the order they were bound, from ivAvatar to
    // tvLayoutOrderRight.
    target.ivAvatar = null;
    target.tvLegalName = null;
    target.tvShopPhone = null;
    target.ivCallShop = null;
    target.tvShopName = null;
    target.tvServiceType = null;
    target.fblServiceProject = null;
    target.tvSales = null;
    target.tvBrowse = null;
    target.tvDoorToDoor = null;
    target.tvShopAddress = null;
    target.tvPrice = null;
    target.tvCredit = null;
    target.tvBond = null;
    target.ivPic = null;
    target.tvTime = null;
    target.tvAppointmentName = null;
    target.tvAppointmentPhone = null;
    target.tvAppointmentAddress = null;
    target.tvAppointmentTime = null;
    target.fblAppointmentServiceProject = null;
    target.ivCallAppointment = null;
    target.viewCallAppointment = null;
    target.ivChat = null;
    target.viewChat = null;
    target.tvAppointmentState = null;
    target.flType = null;
    target.llOrderTaking = null;
    target.tvLayoutOrderLeft = null;
    target.tvLayoutOrderRight = null;

    // Each anonymous listener captured the activity, so removing it stops a view that outlives the
    // activity from keeping it reachable.
    ivCallShopView.setOnClickListener(null);
    ivCallShopView = null;
    ivCallAppointmentView.setOnClickListener(null);
    ivCallAppointmentView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
  }
}
