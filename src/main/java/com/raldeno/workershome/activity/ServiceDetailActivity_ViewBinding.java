/*
 * Binds ServiceDetailActivity's twenty-seven view fields, four of them tappable: the favourite
 * text, booking button, chat text and call image. All four send taps to the activity's
 * onClick(View), which gets the tapped view to tell them apart. Each tappable view is also held in
 * a private field, so unbind can detach its listener after nulling the activity's fields; unbind
 * may run only once.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RoundedImageView;

/**
 * Binds ServiceDetailActivity's views; the booking, call, favourite and chat taps go to onClick.
 */
public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  /**
   * Saved tappable views; the activity's own fields for these views are nulled in unbind before
   * these remove the listeners.
   */
  private View tvCollectionView;

  private View btnAppointmentView;

  private View tvChatView;

  private View ivCallShopView;

  /**
   * Uses the window's decor view as the root, so setContentView must come first or the first
   * lookup throws.
   */
  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    // Stored so unbind can clear the same activity's fields and can tell a second unbind apart.
    this.target = target;

    View view;
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.tlServiceDetail = Utils.findRequiredViewAsType(source, R.id.tl_service_detail, "field 'tlServiceDetail'", TabLayout.class);
    target.vpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'vpDetail'", ViewPager.class);
    // RoundedImageView comes from the com.sdsanmi framework widget package; the cast checks for
    // that exact type.
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", RoundedImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.fblServiceProject = Utils.findRequiredViewAsType(source, R.id.fbl_service_project, "field 'fblServiceProject'", FlexboxLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDoorToDoor = Utils.findRequiredViewAsType(source, R.id.tv_door_to_door, "field 'tvDoorToDoor'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    // Found as a plain View first, so one object gets both the typed field and the listener; a
    // wrong type throws with the quoted name.
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onClick'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    tvCollectionView = view;
    // Debounced: taps after the first are ignored until the listener re-enables on the main
    // thread, so one tap on this text runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tvBond'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    target.tvLegalName = Utils.findRequiredViewAsType(source, R.id.tv_legal_name, "field 'tvLegalName'", TextView.class);
    target.llServiceRange = Utils.findRequiredViewAsType(source, R.id.ll_service_range, "field 'llServiceRange'", LinearLayout.class);
    target.llServiceAddress = Utils.findRequiredViewAsType(source, R.id.ll_service_address, "field 'llServiceAddress'", LinearLayout.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    target.tvServiceRange = Utils.findRequiredViewAsType(source, R.id.tv_service_range, "field 'tvServiceRange'", TextView.class);
    // The booking button shares onClick with the other three tappable views; the handler must
    // branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onClick'");
    target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    btnAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // The chat and call views use the same pattern: a plain lookup, a cast, a saved reference,
    // then a debounced listener that passes the view.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picture, browse and sales views are display-only here; only the four saved views get
    // listeners.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    // Bound last; if any earlier lookup threw, this listener is never set and the constructor does
    // not finish.
    view = Utils.findRequiredView(source, R.id.iv_call_shop, "field 'ivCallShop' and method 'onClick'");
    target.ivCallShop = Utils.castView(view, R.id.iv_call_shop, "field 'ivCallShop'", ImageView.class);
    ivCallShopView = view;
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
    // A local copy plus nulling the field makes a repeated unbind throw with the message below.
    ServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views.
    target.rlPic = null;
    target.tlServiceDetail = null;
    target.vpDetail = null;
    target.ivAdvert = null;
    target.tvShopName = null;
    target.tvServiceType = null;
    target.fblServiceProject = null;
    target.tvPrice = null;
    target.tvDoorToDoor = null;
    target.tvShopAddress = null;
    target.tvCredit = null;
    target.tvCollection = null;
    target.tvBond = null;
    target.tvTime = null;
    target.tvShopPhone = null;
    target.tvLegalName = null;
    target.llServiceRange = null;
    target.llServiceAddress = null;
    target.tvServiceAddress = null;
    target.tvServiceRange = null;
    target.btnAppointment = null;
    target.llBtn = null;
    target.tvChat = null;
    target.ivPic = null;
    target.tvBrowse = null;
    target.tvSales = null;
    target.ivCallShop = null;

    // Listeners are removed through the saved views; each removal also drops the anonymous
    // listener that captures the activity.
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    btnAppointmentView.setOnClickListener(null);
    btnAppointmentView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    ivCallShopView.setOnClickListener(null);
    ivCallShopView = null;
  }
}
