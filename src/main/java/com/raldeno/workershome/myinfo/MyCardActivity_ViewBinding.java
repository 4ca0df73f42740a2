/*
 * Binds a SearchView, a SwipeRefreshLayout, a RecyclerView and the iv_back ImageView on a
 * MyCardActivity, giving only the ImageView a listener. unbind clears the four fields, then
 * removes that listener, and fails if called twice.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds the search header and post list, and sends the back icon to onClick.
 */
public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  private View ivBackView;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    // The decor view holds these ids only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SearchView.class);
    // Both ids must exist in the layout; a missing one throws an IllegalStateException and stops
    // construction.
    target.srlForum = Utils.findRequiredViewAsType(source, R.id.srl_forum, "field 'srlForum'", SwipeRefreshLayout.class);
    target.rvMyCard = Utils.findRequiredViewAsType(source, R.id.rv_my_card, "field 'rvMyCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // With a single click target, onClick takes no view; the debouncing listener drops a
        // repeat tap until its posted re-enable step runs.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.srlForum = null;
    target.rvMyCard = null;
    target.ivBack = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
