/*
 * Binds LocationCityActivity's back icon, city edit text, tv_laction text and recycler view to the
 * activity's fields, and sends clicks on the icon and the text to the activity's single onClick.
 * The constructor looks up each view by id under a root view, casts it to the field's type and
 * assigns it. unbind then clears those fields and the two listeners. unbind works once: a second
 * call throws.
 */
package com.raldeno.workershome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class LocationCityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private LocationCityActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View ivLocationBackView;

  private View tvLactionView;

  @UiThread
  public LocationCityActivity_ViewBinding(LocationCityActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationCityActivity_ViewBinding(final LocationCityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and uses the description string in that error
    // to name the field and method.
    view = Utils.findRequiredView(source, R.id.iv_location_back, "field 'ivLocationBack' and method 'onClick'");
    target.ivLocationBack = Utils.castView(view, R.id.iv_location_back, "field 'ivLocationBack'", ImageView.class);
    ivLocationBackView = view;
    // The debouncing listener drops a rapid repeat click, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up and cast in one step; this edit text gets no click listener.
    target.etLocationCity = Utils.findRequiredViewAsType(source, R.id.et_location_city, "field 'etLocationCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_laction, "field 'tvLaction' and method 'onClick'");
    target.tvLaction = Utils.castView(view, R.id.tv_laction, "field 'tvLaction'", TextView.class);
    tvLactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.ivLocationBack = null;
    target.etLocationCity = null;
    target.tvLaction = null;
    target.rvLocation = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    ivLocationBackView.setOnClickListener(null);
    ivLocationBackView = null;
    tvLactionView.setOnClickListener(null);
    tvLactionView = null;
  }
}
