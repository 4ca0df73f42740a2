/*
 * Fills the shop application fragment's view fields from its root view and sends clicks on
 * thirteen of those views to the fragment's single onClick(View), which receives the clicked view.
 * The constructor runs on the UI thread. Any missing id, or a view of the wrong class, stops it
 * with an exception that names the field. The clickable views are also kept in private fields.
 * Unbind, which may run only once, nulls every fragment field and then uses those private fields
 * to remove the listeners.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;

/**
 * Binds the shop application form from the fragment's root view and sends its pickers, photos and
 * buttons to onClick.
 */
public class ApplyShopFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind relies on that to reject a second call.
   */
  private ApplyShopFragment target;

  /**
   * This field and the twelve below hold the clickable views themselves, so unbind can still reach
   * them to detach their listeners after the fragment's own fields are cleared.
   */
  private View tvServiceTypeView;

  private View tvUnitView;

  private View tvProvinceView;

  private View tvCityView;

  private View tvAreaView;

  private View tvLoactinAddressView;

  private View ivIdBackPhotoView;

  private View ivIdFrontPhotoView;

  private View ivAvatarView;

  private View ivProjectPhotoView;

  private View btnGetCodeView;

  private View btnSubmitView;

  private View tvShopCloseView;

  /**
   * source is the root that every id is searched under. If a lookup fails part-way, the fields
   * assigned before it stay set.
   */
  @UiThread
  public ApplyShopFragment_ViewBinding(final ApplyShopFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found once without a type, cast for the fragment
    // field, remembered in the matching private field and then given a listener.
    View view;
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    // The description names both the field and the method, so a missing view reports that the
    // click handler could not be bound either.
    view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onClick'");
    target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    tvServiceTypeView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap reaches onClick once. The same pattern repeats for
    // every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'onClick'");
    target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    tvUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two radio buttons are bound as plain fields without listeners. Their RadioGroup is
    // bound at the very end of the constructor.
    target.rbTrueDtd = Utils.findRequiredViewAsType(source, R.id.rb_true_dtd, "field 'rbTrueDtd'", RadioButton.class);
    target.rbFalseDtd = Utils.findRequiredViewAsType(source, R.id.rb_false_dtd, "field 'rbFalseDtd'", RadioButton.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loactin_address, "field 'tvLoactinAddress' and method 'onClick'");
    target.tvLoactinAddress = Utils.castView(view, R.id.tv_loactin_address, "field 'tvLoactinAddress'", TextView.class);
    tvLoactinAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etShopNumber = Utils.findRequiredViewAsType(source, R.id.et_shop_number, "field 'etShopNumber'", EditText.class);
    target.etLegalPerson = Utils.findRequiredViewAsType(source, R.id.et_legal_person, "field 'etLegalPerson'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    // All four photo views get a click listener. Their matching ivDel image views further down are
    // bound without one.
    view = Utils.findRequiredView(source, R.id.iv_id_back_photo, "field 'ivIdBackPhoto' and method 'onClick'");
    target.ivIdBackPhoto = Utils.castView(view, R.id.iv_id_back_photo, "field 'ivIdBackPhoto'", ImageView.class);
    ivIdBackPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_front_photo, "field 'ivIdFrontPhoto' and method 'onClick'");
    target.ivIdFrontPhoto = Utils.castView(view, R.id.iv_id_front_photo, "field 'ivIdFrontPhoto'", ImageView.class);
    ivIdFrontPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_project_photo, "field 'ivProjectPhoto' and method 'onClick'");
    target.ivProjectPhoto = Utils.castView(view, R.id.iv_project_photo, "field 'ivProjectPhoto'", ImageView.class);
    ivProjectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code and submit buttons share the same onClick as the pickers and photo views, so the
    // view passed in is the only thing that tells the clicks apart.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound without listeners, except tvShopClose.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.fblServiceProject = Utils.findRequiredViewAsType(source, R.id.fbl_service_project, "field 'fblServiceProject'", FlexboxLayout.class);
    target.tvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tvBond'", TextView.class);
    target.llShopScale = Utils.findRequiredViewAsType(source, R.id.ll_shop_scale, "field 'llShopScale'", LinearLayout.class);
    target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.et_min_price, "field 'etMinPrice'", EditText.class);
    target.etMaxPrice = Utils.findRequiredViewAsType(source, R.id.et_max_price, "field 'etMaxPrice'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llShopType = Utils.findRequiredViewAsType(source, R.id.ll_shop_type, "field 'llShopType'", LinearLayout.class);
    target.flApplyState = Utils.findRequiredViewAsType(source, R.id.fl_apply_state, "field 'flApplyState'", FrameLayout.class);
    target.tvApplyRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_apply_refuse_reason, "field 'tvApplyRefuseReason'", TextView.class);
    target.tvApplyWaiting = Utils.findRequiredViewAsType(source, R.id.tv_apply_waiting, "field 'tvApplyWaiting'", TextView.class);
    target.llApplyRefuse = Utils.findRequiredViewAsType(source, R.id.ll_apply_refuse, "field 'llApplyRefuse'", LinearLayout.class);
    target.llInputPhone = Utils.findRequiredViewAsType(source, R.id.ll_input_phone, "field 'llInputPhone'", LinearLayout.class);
    target.llShopPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_shop_phone_code, "field 'llShopPhoneCode'", LinearLayout.class);
    target.llShowPhone = Utils.findRequiredViewAsType(source, R.id.ll_show_phone, "field 'llShowPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_close, "field 'tvShopClose' and method 'onClick'");
    target.tvShopClose = Utils.castView(view, R.id.tv_shop_close, "field 'tvShopClose'", TextView.class);
    tvShopCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDelFront = Utils.findRequiredViewAsType(source, R.id.iv_del_front, "field 'ivDelFront'", ImageView.class);
    target.ivDelBack = Utils.findRequiredViewAsType(source, R.id.iv_del_back, "field 'ivDelBack'", ImageView.class);
    target.ivDelAvatar = Utils.findRequiredViewAsType(source, R.id.iv_del_avatar, "field 'ivDelAvatar'", ImageView.class);
    target.ivDelProject = Utils.findRequiredViewAsType(source, R.id.iv_del_project, "field 'ivDelProject'", ImageView.class);
    target.rgDoorToDoor = Utils.findRequiredViewAsType(source, R.id.rg_door_to_door, "field 'rgDoorToDoor'", RadioGroup.class);
  }

  /**
   * Clears in two passes. It first nulls every fragment field, then detaches each remembered
   * view's listener, so the views no longer hold listeners that reference the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyShopFragment target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopType = null;
    target.tvServiceType = null;
    target.tvUnit = null;
    target.rbTrueDtd = null;
    target.rbFalseDtd = null;
    target.etDescribe = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvLoactinAddress = null;
    target.etAddress = null;
    target.etShopName = null;
    target.etShopNumber = null;
    target.etLegalPerson = null;
    target.etId = null;
    target.ivIdBackPhoto = null;
    target.ivIdFrontPhoto = null;
    target.ivAvatar = null;
    target.ivProjectPhoto = null;
    target.btnGetCode = null;
    target.etCode = null;
    target.btnSubmit = null;
    target.tvPhone = null;
    target.fblServiceProject = null;
    target.tvBond = null;
    target.llShopScale = null;
    target.etMinPrice = null;
    target.etMaxPrice = null;
    target.etPhone = null;
    target.llShopType = null;
    target.flApplyState = null;
    target.tvApplyRefuseReason = null;
    target.tvApplyWaiting = null;
    target.llApplyRefuse = null;
    target.llInputPhone = null;
    target.llShopPhoneCode = null;
    target.llShowPhone = null;
    target.tvShopClose = null;
    target.ivDelFront = null;
    target.ivDelBack = null;
    target.ivDelAvatar = null;
    target.ivDelProject = null;
    target.rgDoorToDoor = null;

    // Listeners are removed through the private copies because target.tvServiceType and the other
    // fields are already null at this point.
    tvServiceTypeView.setOnClickListener(null);
    tvServiceTypeView = null;
    tvUnitView.setOnClickListener(null);
    tvUnitView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvLoactinAddressView.setOnClickListener(null);
    tvLoactinAddressView = null;
    ivIdBackPhotoView.setOnClickListener(null);
    ivIdBackPhotoView = null;
    ivIdFrontPhotoView.setOnClickListener(null);
    ivIdFrontPhotoView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivProjectPhotoView.setOnClickListener(null);
    ivProjectPhotoView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvShopCloseView.setOnClickListener(null);
    tvShopCloseView = null;
  }
}
