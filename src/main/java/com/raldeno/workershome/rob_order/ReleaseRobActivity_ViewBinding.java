/*
 * Connects ReleaseRobActivity's view fields to their layout ids and routes clicks on five of those
 * views to its single onViewClicked, whose switch tells them apart by id. Every lookup is
 * required, so the constructor must run after the layout is set. unbind clears the fields and
 * detaches the listeners, and a second call throws.
 */
package com.raldeno.workershome.rob_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class ReleaseRobActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private ReleaseRobActivity target;

  /**
   * Views that received click listeners are kept so that unbind can detach those listeners.
   */
  private View tvRobTypeView;
  private View tvRobSelView;
  private View tvRobTimeView;
  private View btnRobSubmitView;
  private View ivRobTimeView;

  @UiThread
  public ReleaseRobActivity_ViewBinding(ReleaseRobActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the content set
    // through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseRobActivity_ViewBinding(final ReleaseRobActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description naming the field and method;
    // castView checks the view type the same way.
    view = Utils.findRequiredView(source, R.id.tv_rob_type, "field 'tvRobType' and method 'onViewClicked'");
    target.tvRobType = Utils.castView(view, R.id.tv_rob_type, "field 'tvRobType'", TextView.class);
    tvRobTypeView = view;
    // All five listeners forward the clicked view to the same handler, and debouncing drops rapid
    // repeat taps across them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tvRobName = Utils.findRequiredViewAsType(source, R.id.tv_rob_name, "field 'tvRobName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rob_sel, "field 'tvRobSel' and method 'onViewClicked'");
    target.tvRobSel = Utils.castView(view, R.id.tv_rob_sel, "field 'tvRobSel'", TextView.class);
    tvRobSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRobName = Utils.findRequiredViewAsType(source, R.id.ll_rob_name, "field 'llRobName'", LinearLayout.class);
    target.tvRobPhone = Utils.findRequiredViewAsType(source, R.id.tv_rob_phone, "field 'tvRobPhone'", TextView.class);
    target.tvRobAddress = Utils.findRequiredViewAsType(source, R.id.tv_rob_address, "field 'tvRobAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rob_time, "field 'tvRobTime' and method 'onViewClicked'");
    target.tvRobTime = Utils.castView(view, R.id.tv_rob_time, "field 'tvRobTime'", TextView.class);
    tvRobTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRobDescribe = Utils.findRequiredViewAsType(source, R.id.et_rob_describe, "field 'etRobDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_rob_submit, "field 'btnRobSubmit' and method 'onViewClicked'");
    target.btnRobSubmit = Utils.castView(view, R.id.btn_rob_submit, "field 'btnRobSubmit'", Button.class);
    btnRobSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rob_time, "field 'ivRobTime' and method 'onViewClicked'");
    target.ivRobTime = Utils.castView(view, R.id.iv_rob_time, "field 'ivRobTime'", ImageView.class);
    ivRobTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRob = Utils.findRequiredViewAsType(source, R.id.rv_rob, "field 'rvRob'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseRobActivity target = this.target;
    // Because target is cleared first, a second call fails here rather than clearing everything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRobType = null;
    target.tvRobName = null;
    target.tvRobSel = null;
    target.llRobName = null;
    target.tvRobPhone = null;
    target.tvRobAddress = null;
    target.tvRobTime = null;
    target.etRobDescribe = null;
    target.btnRobSubmit = null;
    target.ivRobTime = null;
    target.rvRob = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    tvRobTypeView.setOnClickListener(null);
    tvRobTypeView = null;
    tvRobSelView.setOnClickListener(null);
    tvRobSelView = null;
    tvRobTimeView.setOnClickListener(null);
    tvRobTimeView = null;
    btnRobSubmitView.setOnClickListener(null);
    btnRobSubmitView = null;
    ivRobTimeView.setOnClickListener(null);
    ivRobTimeView = null;
  }
}
