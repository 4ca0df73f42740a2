/*
 * Binds the address form: name, phone and street inputs, a checkbox, and four texts for province,
 * city, area and a location address, all taken from the activity's layout. Only the four texts get
 * click listeners, each forwarding to the activity's onClick(View); the inputs and the checkbox
 * are stored with no listeners. unbind nulls all eight fields, removes the four listeners and
 * throws if it has already run.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds AddAddressActivity's views from its layout and wires its click targets.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View tvProvinceView;

  private View tvCityView;

  private View tvAreaView;

  private View tvLoactinAddressView;

  /**
   * Uses the window's decor view as the root, which is valid only after setContentView has
   * installed this layout.
   */
  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Each of the four selection texts is found, checked as a TextView, saved for unbind and given
    // a debouncing listener. A tap that arrives before the previous one is handled is dropped.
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
    // The checkbox is only stored; this binding attaches no listener to it.
    target.cbAddress = Utils.findRequiredViewAsType(source, R.id.cb_address, "field 'cbAddress'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Throws IllegalStateException on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvLoactinAddress = null;
    target.etAddress = null;
    target.cbAddress = null;

    // Runs after the fields are nulled because only the saved views still reach the clickable
    // views; this drops the listeners that captured the activity.
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvLoactinAddressView.setOnClickListener(null);
    tvLoactinAddressView = null;
  }
}
