/*
 * Finds the five text entries of the share sheet in the view passed in, stores them in the sheet's
 * fields and sends taps on any of them to the sheet's onClick(View). The cancel entry goes through
 * the same onClick as the four share entries, so the sheet tells them apart by the view it
 * receives. unbind clears the fields, then detaches the listeners through the views this binding
 * kept, and throws on a second call.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

/**
 * Binds the five share entries of the sheet's view and sends each tap to onClick.
 */
public class ShareBottomSheet_ViewBinding implements Unbinder {
  private ShareBottomSheet target;

  /**
   * Saved so unbind can remove this listener after the sheet's field has been nulled.
   */
  private View tvShareQqView;

  private View tvShareQqzoneView;

  private View tvShareWxView;

  private View tvShareWxfView;

  private View tvShareCancleView;

  /**
   * source must contain all five ids. The first id not found throws IllegalStateException and
   * leaves the earlier entries already bound and listening.
   */
  @UiThread
  public ShareBottomSheet_ViewBinding(final ShareBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'tvShareQq' and method 'onClick'");
    target.tvShareQq = Utils.castView(view, R.id.tv_share_qq, "field 'tvShareQq'", TextView.class);
    tvShareQqView = view;
    // The debouncing listener drops a tap that comes before the previous one was handled, so a
    // double tap shares or cancels only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, so until unbind removes the listener, a tap
        // still reaches the sheet even after this.target is cleared.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qqzone, "field 'tvShareQqzone' and method 'onClick'");
    target.tvShareQqzone = Utils.castView(view, R.id.tv_share_qqzone, "field 'tvShareQqzone'", TextView.class);
    tvShareQqzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'onClick'");
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
    tvShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wxf, "field 'tvShareWxf' and method 'onClick'");
    target.tvShareWxf = Utils.castView(view, R.id.tv_share_wxf, "field 'tvShareWxf'", TextView.class);
    tvShareWxfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_cancle, "field 'tvShareCancle' and method 'onClick'");
    target.tvShareCancle = Utils.castView(view, R.id.tv_share_cancle, "field 'tvShareCancle'", TextView.class);
    tvShareCancleView = view;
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
    ShareBottomSheet target = this.target;
    // A second unbind throws, since the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareQq = null;
    target.tvShareQqzone = null;
    target.tvShareWx = null;
    target.tvShareWxf = null;
    target.tvShareCancle = null;

    // Removing the listeners drops the references the views held to the sheet through the
    // anonymous listeners.
    tvShareQqView.setOnClickListener(null);
    tvShareQqView = null;
    tvShareQqzoneView.setOnClickListener(null);
    tvShareQqzoneView = null;
    tvShareWxView.setOnClickListener(null);
    tvShareWxView = null;
    tvShareWxfView.setOnClickListener(null);
    tvShareWxfView = null;
    tvShareCancleView.setOnClickListener(null);
    tvShareCancleView = null;
  }
}
