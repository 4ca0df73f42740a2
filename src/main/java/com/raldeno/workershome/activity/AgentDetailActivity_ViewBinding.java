/*
 * Binds AgentDetailActivity's toolbar, header texts, header row, list and pull-to-refresh layout
 * by id, and wires the header row to the activity's no-argument onClick. The header view is also
 * kept in a private field, so unbind can detach its listener after the activity's own fields are
 * nulled. The constructor must run after the layout is set, and unbind reverses it once.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds AgentDetailActivity's title bar, agent header and shop list, and sends header taps to
 * onClick.
 */
public class AgentDetailActivity_ViewBinding implements Unbinder {
  private AgentDetailActivity target;

  /**
   * Kept apart from target.llAgentHead because unbind nulls the target's fields before it removes
   * this listener.
   */
  private View llAgentHeadView;

  @UiThread
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDetailActivity_ViewBinding(final AgentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvAgentArea = Utils.findRequiredViewAsType(source, R.id.tv_agent_area, "field 'tvAgentArea'", TextView.class);
    // Finds the header as a plain View first, so the same reference serves both the field cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_agent_head, "field 'llAgentHead' and method 'onClick'");
    target.llAgentHead = Utils.castView(view, R.id.ll_agent_head, "field 'llAgentHead'", LinearLayout.class);
    llAgentHeadView = view;
    // The debouncing listener lets one tap through and drops further taps until it re-enables on
    // the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvAgentMsg = Utils.findRequiredViewAsType(source, R.id.tv_agent_msg, "field 'tvAgentMsg'", TextView.class);
    target.tvAgentNumber = Utils.findRequiredViewAsType(source, R.id.tv_agent_number, "field 'tvAgentNumber'", TextView.class);
    target.rvAgent = Utils.findRequiredViewAsType(source, R.id.rv_agent, "field 'rvAgent'", RecyclerView.class);
    target.srlAgentDetail = Utils.findRequiredViewAsType(source, R.id.srl_agent_detail, "field 'srlAgentDetail'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.tvTitle = null;
    target.ibRight = null;
    target.tvRight = null;
    target.tvAgentArea = null;
    target.llAgentHead = null;
    target.tvAgentMsg = null;
    target.tvAgentNumber = null;
    target.rvAgent = null;
    target.srlAgentDetail = null;

    // Detaching the listener drops the view's hold on the anonymous class, which captures the
    // activity and would otherwise stay reachable through the view.
    llAgentHeadView.setOnClickListener(null);
    llAgentHeadView = null;
  }
}
