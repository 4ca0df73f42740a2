/*
 * Binds five views of an IntegralActivity: a custom web view, a ProgressBar and three TextViews.
 * Taps on two of the TextViews go to onClick(View). Construction does all the lookups, and unbind
 * clears the five fields and the two listeners once.
 */
package com.raldeno.workershome.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RaldenoWebView;

/**
 * Binds IntegralActivity's views from its layout and wires its click targets.
 */
public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  private View tvIntegralView;

  private View tvLuckdrawView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Searching from the decor view requires the content view to be in place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", RaldenoWebView.class);
    // The field bar is filled from the id myProgressBar, so here the field name and the layout id
    // differ.
    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral' and method 'onClick'");
    target.tvIntegral = Utils.castView(view, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    tvIntegralView = view;
    // Both TextView listeners pass the tapped view, which is how onClick tells the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_luckdraw, "field 'tvLuckdraw' and method 'onClick'");
    target.tvLuckdraw = Utils.castView(view, R.id.tv_luckdraw, "field 'tvLuckdraw'", TextView.class);
    tvLuckdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // A repeat unbind throws here, since the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.bar = null;
    target.tvIntegral = null;
    target.tvLuckdraw = null;
    target.tvCount = null;

    // Each listener captures the activity, so it is removed along with the stored view.
    tvIntegralView.setOnClickListener(null);
    tvIntegralView = null;
    tvLuckdrawView.setOnClickListener(null);
    tvLuckdrawView = null;
  }
}
