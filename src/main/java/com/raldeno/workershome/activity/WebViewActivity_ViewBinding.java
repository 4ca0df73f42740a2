/*
 * Butter Knife view binding for WebViewActivity. It looks up the views with ids wv and
 * myProgressBar under the given root, stores them in the activity's wv and bar fields, and clears
 * both fields and the held activity on unbind.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;
import com.sdsanmi.framework.widget.RaldenoWebView;

/**
 * Binds the web view and progress bar of WebViewActivity.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type. If wv fails, bar is never set.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", RaldenoWebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw at the check above.
    this.target = null;

    target.wv = null;
    target.bar = null;
  }
}
