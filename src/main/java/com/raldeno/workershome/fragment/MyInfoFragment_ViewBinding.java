/*
 * Looks up every view the fragment needs inside its already inflated root view, stores each one in
 * the fragment's fields, and sends taps on fifteen of them to the fragment's single onClick(View).
 * The constructor does all binding at once, so a missing id or wrong widget type fails at
 * construction rather than on first use. The binding keeps its own references to the clickable
 * views so that unbind can later detach their listeners. unbind reverses the constructor: it
 * clears the fragment's fields, then the listeners, and may run only once per binding instance.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RoundedImageView;

/**
 * Binds MyInfoFragment's views from its root view and wires its click targets.
 */
public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it; unbind treats a null
   * value here as proof that it already ran.
   */
  private MyInfoFragment target;

  /**
   * Only views that get a click listener have a field like this. unbind needs the view itself to
   * call setOnClickListener(null) after the fragment's own field has been nulled; plain display
   * views such as tvName have no such field.
   */
  private View ivHeadPicView;

  private View tvSettingView;

  private View tvInfoView;

  private View ivRechargeView;

  private View llRechargeView;

  private View llSignTimeView;

  private View llIntegralView;

  private View rlMyOrderView;

  private View rlMyCardView;

  private View rlMyPostView;

  private View rlMyCollectionView;

  private View rlAddressView;

  private View rlMyShopView;

  private View rlMyAdvertisementView;

  private View rlContactView;

  /**
   * source must be the root view the fragment inflated, because every lookup below searches only
   * inside it. The constructor must run on the UI thread, since it touches views and attaches
   * listeners.
   */
  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    // One local reused for each clickable view: it holds the untyped lookup result long enough to
    // cast it, save it and attach the listener.
    View view;
    // findRequiredView throws IllegalStateException when source lacks the id. The description
    // string only feeds that error message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic' and method 'onClick'");
    // castView checks the found view against RoundedImageView and throws on a mismatch, so
    // changing the layout to another widget type fails here.
    target.ivHeadPic = Utils.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'", RoundedImageView.class);
    ivHeadPicView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap runs onClick once. Every clickable view forwards to the same
    // target.onClick, which receives the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the final constructor parameter captured by the listener, not this.target.
        // Clicks would therefore still reach the fragment after unbind clears the field, which is
        // why unbind also removes the listeners.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onClick'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and keeps no extra reference, since no listener has to be removed later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tvRich'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvSore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvSore'", TextView.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'onClick'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    ivRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout is only stored; this binding attaches no listener to it.
    target.srlMyInfo = Utils.findRequiredViewAsType(source, R.id.srl_my_info, "field 'srlMyInfo'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onClick'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    llRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_time, "field 'llSignTime' and method 'onClick'");
    target.llSignTime = Utils.castView(view, R.id.ll_sign_time, "field 'llSignTime'", LinearLayout.class);
    llSignTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "field 'llIntegral' and method 'onClick'");
    target.llIntegral = Utils.castView(view, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder' and method 'onClick'");
    target.rlMyOrder = Utils.castView(view, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
    rlMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_card, "field 'rlMyCard' and method 'onClick'");
    target.rlMyCard = Utils.castView(view, R.id.rl_my_card, "field 'rlMyCard'", RelativeLayout.class);
    rlMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_post, "field 'rlMyPost' and method 'onClick'");
    target.rlMyPost = Utils.castView(view, R.id.rl_my_post, "field 'rlMyPost'", RelativeLayout.class);
    rlMyPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collection, "field 'rlMyCollection' and method 'onClick'");
    target.rlMyCollection = Utils.castView(view, R.id.rl_my_collection, "field 'rlMyCollection'", RelativeLayout.class);
    rlMyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_shop, "field 'rlMyShop' and method 'onClick'");
    target.rlMyShop = Utils.castView(view, R.id.rl_my_shop, "field 'rlMyShop'", RelativeLayout.class);
    rlMyShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_advertisement, "field 'rlMyAdvertisement' and method 'onClick'");
    target.rlMyAdvertisement = Utils.castView(view, R.id.rl_my_advertisement, "field 'rlMyAdvertisement'", RelativeLayout.class);
    rlMyAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'onClick'");
    target.rlContact = Utils.castView(view, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last but still required, so a layout without tv_state fails only after every earlier
    // listener has been attached.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  /**
   * Releases everything the constructor set up, so neither the fragment nor this binding keeps the
   * view tree reachable. Afterwards the fragment's view fields are null and must not be used until
   * a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind sees the binding as spent even if a step below
    // throws.
    this.target = null;

    // All 22 fields the constructor set, clickable or not, are nulled here in the same order they
    // were bound.
    target.ivHeadPic = null;
    target.tvSetting = null;
    target.tvInfo = null;
    target.tvName = null;
    target.tvRich = null;
    target.tvSign = null;
    target.tvSore = null;
    target.tvSignStatus = null;
    target.ivRecharge = null;
    target.srlMyInfo = null;
    target.llRecharge = null;
    target.llSignTime = null;
    target.llIntegral = null;
    target.rlMyOrder = null;
    target.rlMyCard = null;
    target.rlMyPost = null;
    target.rlMyCollection = null;
    target.rlAddress = null;
    target.rlMyShop = null;
    target.rlMyAdvertisement = null;
    target.rlContact = null;
    target.tvState = null;

    // Listeners are removed through the saved views because the fragment's fields are already
    // null. Without this step each view would keep an anonymous listener that captures the
    // fragment.
    ivHeadPicView.setOnClickListener(null);
    ivHeadPicView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    llSignTimeView.setOnClickListener(null);
    llSignTimeView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    rlMyOrderView.setOnClickListener(null);
    rlMyOrderView = null;
    rlMyCardView.setOnClickListener(null);
    rlMyCardView = null;
    rlMyPostView.setOnClickListener(null);
    rlMyPostView = null;
    rlMyCollectionView.setOnClickListener(null);
    rlMyCollectionView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlMyShopView.setOnClickListener(null);
    rlMyShopView = null;
    rlMyAdvertisementView.setOnClickListener(null);
    rlMyAdvertisementView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
  }
}
