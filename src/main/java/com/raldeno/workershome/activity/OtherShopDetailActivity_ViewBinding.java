/*
 * Binds the twenty-three views that show another shop's details, from shop type and service type
 * through the price range, service projects and address to the contact and bond fields. No view
 * gets a click listener here, so there are no saved views and unbind only sets the activity's
 * fields back to null. Binding must follow setContentView, and unbind may run only once.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;

/**
 * Binds the read-only shop form of OtherShopDetailActivity.
 */
public class OtherShopDetailActivity_ViewBinding implements Unbinder {
  private OtherShopDetailActivity target;

  /**
   * Searches the window's decor view, which holds the content layout only after setContentView.
   */
  @UiThread
  public OtherShopDetailActivity_ViewBinding(OtherShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherShopDetailActivity_ViewBinding(OtherShopDetailActivity target, View source) {
    // Holding the target lets unbind reach the same activity later; it is the only state this
    // binding keeps.
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, leaving the earlier
    // fields already assigned.
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    target.tvShopNumber = Utils.findRequiredViewAsType(source, R.id.tv_shop_number, "field 'tvShopNumber'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.llShopScale = Utils.findRequiredViewAsType(source, R.id.ll_shop_scale, "field 'llShopScale'", LinearLayout.class);
    // The two radio buttons and their group are bound separately, so the activity can set either
    // button directly or work with the group.
    target.rbTrueDtd = Utils.findRequiredViewAsType(source, R.id.rb_true_dtd, "field 'rbTrueDtd'", RadioButton.class);
    target.rbFalseDtd = Utils.findRequiredViewAsType(source, R.id.rb_false_dtd, "field 'rbFalseDtd'", RadioButton.class);
    target.rgDoorToDoor = Utils.findRequiredViewAsType(source, R.id.rg_door_to_door, "field 'rgDoorToDoor'", RadioGroup.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'tvMaxPrice'", TextView.class);
    // A FlexboxLayout from the flexbox library, which wraps its children onto new lines.
    target.fblServiceProject = Utils.findRequiredViewAsType(source, R.id.fbl_service_project, "field 'fblServiceProject'", FlexboxLayout.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvLoactinAddress = Utils.findRequiredViewAsType(source, R.id.tv_loactin_address, "field 'tvLoactinAddress'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llShopType = Utils.findRequiredViewAsType(source, R.id.ll_shop_type, "field 'llShopType'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'tvLegalPerson'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The phone row is bound as well as the phone text, so the row and its text can be handled
    // apart.
    target.llShowPhone = Utils.findRequiredViewAsType(source, R.id.ll_show_phone, "field 'llShowPhone'", LinearLayout.class);
    target.tvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tvBond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind throw.
    OtherShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds any of its views through these fields.
    target.tvShopType = null;
    target.tvShopNumber = null;
    target.tvServiceType = null;
    target.llShopScale = null;
    target.rbTrueDtd = null;
    target.rbFalseDtd = null;
    target.rgDoorToDoor = null;
    target.tvUnit = null;
    target.tvMinPrice = null;
    target.tvMaxPrice = null;
    target.fblServiceProject = null;
    target.tvDescribe = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvLoactinAddress = null;
    target.tvAddress = null;
    target.llShopType = null;
    target.tvShopName = null;
    target.tvLegalPerson = null;
    target.tvPhone = null;
    target.llShowPhone = null;
    target.tvBond = null;
  }
}
