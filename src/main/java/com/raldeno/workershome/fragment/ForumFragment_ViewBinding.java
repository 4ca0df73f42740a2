/*
 * Binds the forum fragment's list, floating button, spacer view, swipe-refresh container, search
 * box and two title texts from the root view. Clicks on the floating button go to the fragment's
 * no-argument onClick. Unbind clears those fields, detaches the button's listener and throws if
 * called a second time.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds the fragment's views from the root view it passes in.
 */
public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  private View fabForumView;

  @UiThread
  public ForumFragment_ViewBinding(final ForumFragment target, View source) {
    this.target = target;

    View view;
    target.rvForum = Utils.findRequiredViewAsType(source, R.id.rv_forum, "field 'rvForum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_forum, "field 'fabForum' and method 'onClick'");
    // The view behind fabForum is cast to Button, so the layout must declare it as a Button or a
    // subclass, or binding throws.
    target.fabForum = Utils.castView(view, R.id.fab_forum, "field 'fabForum'", Button.class);
    fabForumView = view;
    // The clicked view is dropped because onClick takes no arguments. Debouncing ignores repeated
    // taps until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.srlForum = Utils.findRequiredViewAsType(source, R.id.srl_forum, "field 'srlForum'", SwipeRefreshLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SearchView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvForum = null;
    target.fabForum = null;
    target.view = null;
    target.srlForum = null;
    target.sv = null;
    target.tvTitle = null;
    target.tvRight = null;

    // Detached through fabForumView because target.fabForum was nulled above.
    fabForumView.setOnClickListener(null);
    fabForumView = null;
  }
}
