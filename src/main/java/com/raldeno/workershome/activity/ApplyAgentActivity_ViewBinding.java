/*
 * Binds the agent application form: four clickable views (the province, city and area pickers and
 * the submit button) and fourteen other views for inputs, status display and the title bar. All
 * four clickable views share the activity's onClick(View), which receives the tapped view and must
 * tell them apart by its id. Each clickable view is also kept in a private field, so unbind can
 * detach its listener; unbind nulls every bound field first and may run only once.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds the agent application form and sends the three area pickers and the submit button to
 * onClick.
 */
public class ApplyAgentActivity_ViewBinding implements Unbinder {
  private ApplyAgentActivity target;

  /**
   * Saved clickable views; the target fields that point at the same objects are nulled in unbind
   * before these are used to detach the listeners.
   */
  private View tvProvinceView;

  private View tvCityView;

  private View tvAreaView;

  private View btnAgentSubmitView;

  @UiThread
  public ApplyAgentActivity_ViewBinding(ApplyAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source is the root searched for each id; the one-argument constructor passes the decor view,
   * so the content layout must be in place.
   */
  @UiThread
  public ApplyAgentActivity_ViewBinding(final ApplyAgentActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws when the id is missing or the cast fails, which stops the
    // binding and leaves the views bound so far already set on the activity.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    // Passing p0 lets the single onClick see whether the province, city, area or submit view was
    // tapped; the debouncing wrapper drops repeat taps that arrive before it re-enables.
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
    view = Utils.findRequiredView(source, R.id.btn_agent_submit, "field 'btnAgentSubmit' and method 'onClick'");
    target.btnAgentSubmit = Utils.castView(view, R.id.btn_agent_submit, "field 'btnAgentSubmit'", Button.class);
    btnAgentSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored; taps on them do not reach onClick through this
    // class.
    target.etAgentName = Utils.findRequiredViewAsType(source, R.id.et_agent_name, "field 'etAgentName'", EditText.class);
    target.etAgentPhone = Utils.findRequiredViewAsType(source, R.id.et_agent_phone, "field 'etAgentPhone'", EditText.class);
    target.etAgentId = Utils.findRequiredViewAsType(source, R.id.et_agent_id, "field 'etAgentId'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvAreaStatus = Utils.findRequiredViewAsType(source, R.id.tv_area_status, "field 'tvAreaStatus'", TextView.class);
    target.flApplyState = Utils.findRequiredViewAsType(source, R.id.fl_apply_state, "field 'flApplyState'", FrameLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.llApplyRefuse = Utils.findRequiredViewAsType(source, R.id.ll_apply_refuse, "field 'llApplyRefuse'", LinearLayout.class);
    target.tvApplyRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_apply_refuse_reason, "field 'tvApplyRefuseReason'", TextView.class);
    target.tvApplyWaiting = Utils.findRequiredViewAsType(source, R.id.tv_apply_waiting, "field 'tvApplyWaiting'", TextView.class);
    target.tvAgentIncome = Utils.findRequiredViewAsType(source, R.id.tv_agent_income, "field 'tvAgentIncome'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The toolbar's title, right text and right image button are bound here but get no click
    // handler in this class.
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes any later unbind throw instead of
    // touching released views.
    ApplyAgentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.btnAgentSubmit = null;
    target.etAgentName = null;
    target.etAgentPhone = null;
    target.etAgentId = null;
    target.etAddress = null;
    target.tvAreaStatus = null;
    target.flApplyState = null;
    target.tvRight = null;
    target.tb = null;
    target.llApplyRefuse = null;
    target.tvApplyRefuseReason = null;
    target.tvApplyWaiting = null;
    target.tvAgentIncome = null;
    target.tvTitle = null;
    target.ibRight = null;

    // Listener removal uses the saved views because the target's fields were just set to null.
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    btnAgentSubmitView.setOnClickListener(null);
    btnAgentSubmitView = null;
  }
}
