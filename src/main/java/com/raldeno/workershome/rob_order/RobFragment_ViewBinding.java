/*
 * Binds RobFragment's tab layout, pager, status-bar spacer and "my rob" text to views under the
 * given source view, and wires the text's clicks to onViewClicked. Each lookup fails at once if
 * the id is missing or the type is wrong. unbind clears the fields and the listener, and may run
 * only once.
 */
package com.raldeno.workershome.rob_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class RobFragment_ViewBinding implements Unbinder {
  private RobFragment target;

  private View tvMyRobView;

  @UiThread
  public RobFragment_ViewBinding(final RobFragment target, View source) {
    this.target = target;

    View view;
    target.tlRob = Utils.findRequiredViewAsType(source, R.id.tl_rob, "field 'tlRob'", TabLayout.class);
    target.vpRob = Utils.findRequiredViewAsType(source, R.id.vp_rob, "field 'vpRob'", ViewPager.class);
    // The spacer is bound as a plain View, so no cast is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_my_rob, "field 'tvMyRob' and method 'onViewClicked'");
    target.tvMyRob = Utils.castView(view, R.id.tv_my_rob, "field 'tvMyRob'", TextView.class);
    tvMyRobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because RobFragment's onViewClicked takes no
        // arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlRob = null;
    target.vpRob = null;
    target.view = null;
    target.tvMyRob = null;

    // The listener is detached through the kept reference, because target.tvMyRob has already been
    // nulled above.
    tvMyRobView.setOnClickListener(null);
    tvMyRobView = null;
  }
}
