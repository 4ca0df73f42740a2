/*
 * Finds five views of an AddressManagementActivity under one root view and stores them in the
 * activity's fields. Taps on three of them go to onClick(View). All lookups happen in the
 * two-argument constructor. unbind undoes them and may be called only once. The clickable views
 * are also held here, so their listeners can be removed after the activity's fields are cleared.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds AddressManagementActivity's views from its layout and wires its click targets.
 */
public class AddressManagementActivity_ViewBinding implements Unbinder {
  private AddressManagementActivity target;

  private View tvAddressOkView;

  private View tvAddressEditView;

  private View rlAddressAddView;

  /**
   * Searches from the window's decor view, so the content view must be set first or each required
   * lookup throws an IllegalStateException.
   */
  @UiThread
  public AddressManagementActivity_ViewBinding(AddressManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagementActivity_ViewBinding(final AddressManagementActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is missing, and castView throws
    // if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_address_ok, "field 'tvAddressOk' and method 'onClick'");
    target.tvAddressOk = Utils.castView(view, R.id.tv_address_ok, "field 'tvAddressOk'", TextView.class);
    tvAddressOkView = view;
    // The debouncing listener ignores a repeat tap until its posted re-enable step runs; passing
    // the view lets onClick tell the three targets apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_edit, "field 'tvAddressEdit' and method 'onClick'");
    target.tvAddressEdit = Utils.castView(view, R.id.tv_address_edit, "field 'tvAddressEdit'", TextView.class);
    tvAddressEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.srlAddress = Utils.findRequiredViewAsType(source, R.id.srl_address, "field 'srlAddress'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_address_add, "field 'rlAddressAdd' and method 'onClick'");
    target.rlAddressAdd = Utils.castView(view, R.id.rl_address_add, "field 'rlAddressAdd'", RelativeLayout.class);
    rlAddressAddView = view;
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
    AddressManagementActivity target = this.target;
    // Nulling this.target first makes any later call fail here with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressOk = null;
    target.tvAddressEdit = null;
    target.rvAddress = null;
    target.srlAddress = null;
    target.rlAddressAdd = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    tvAddressOkView.setOnClickListener(null);
    tvAddressOkView = null;
    tvAddressEditView.setOnClickListener(null);
    tvAddressEditView = null;
    rlAddressAddView.setOnClickListener(null);
    rlAddressAddView = null;
  }
}
